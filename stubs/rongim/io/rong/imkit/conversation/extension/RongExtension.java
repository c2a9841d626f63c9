// Stand-in for the Rong IM SDK: the input bar under a conversation, built in code: a text field, a
// "+" button that opens the panel of the plugins the input bar settings give (each its drawable and
// title; a tap hands the plugin this bar), and a Send button that sends the text as a text message to
// the conversation it is bound to.
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {

    private Fragment fragment;
    private ConversationIdentifier conversationIdentifier;
    private final EditText input;
    private final LinearLayout pluginPanel;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setText("+");
        bar.addView(more);
        Button send = new Button(context);
        send.setText("Send");
        bar.addView(send);
        addView(bar);
        pluginPanel = new LinearLayout(context);
        pluginPanel.setVisibility(GONE);
        addView(pluginPanel);
        more.setOnClickListener(v -> pluginPanel.setVisibility(pluginPanel.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> sendText());
    }

    /**
     * disableSystemEmoji is ignored in this stub, so the input bar looks the same whatever is
     * passed, while the Rong IM kit uses it to hide the system emoji in the input.
     */
    public void bindToConversation(Fragment fragment, ConversationIdentifier conversationIdentifier,
                                   boolean disableSystemEmoji) {
        this.fragment = fragment;
        this.conversationIdentifier = conversationIdentifier;
        pluginPanel.removeAllViews();
        List<IPluginModule> plugins = RongExtensionManager.getInstance().getExtensionConfig()
                .getPluginModules(conversationIdentifier.getType());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < plugins.size(); i++) {
            IPluginModule plugin = plugins.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            button.setText(plugin.obtainTitle(getContext()));
            button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
            final int index = i;
            button.setOnClickListener(v -> {
                pluginPanel.setVisibility(GONE);
                plugin.onClick(fragment, this, index);
            });
            pluginPanel.addView(button);
        }
    }

    public String getTargetId() {
        return conversationIdentifier == null ? null : conversationIdentifier.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationIdentifier == null ? null : conversationIdentifier.getType();
    }

    private void sendText() {
        String text = input.getText().toString();
        if (text.trim().isEmpty() || conversationIdentifier == null) {
            return;
        }
        Message message = Message.obtain(getTargetId(), getConversationType(), TextMessage.obtain(text));
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                input.setText("");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
