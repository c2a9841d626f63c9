// Stand-in for the Rong IM SDK: the conversation screen, built in code (no layout resources): the
// messages of the conversation, oldest first, each drawn by the message provider registered for its
// type (RongConfigCenter.conversationConfig()) under its sender's name from the user cache (own
// messages on the right), a tap on it handed to that provider; under them the input bar
// (RongExtension) with its plugins. The conversation comes from the activity's extras
// "ConversationType" and "targetId" (private when the type is missing); the messages are read again
// each time the screen shows and after each message sent.
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationFragment extends Fragment {

    private LinearLayout messageColumn;
    private ScrollView scroll;
    private RongExtension extension;
    private Conversation.ConversationType type;
    private String targetId;
    private final Runnable refresh = this::showMessages;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        scroll = new ScrollView(inflater.getContext());
        messageColumn = new LinearLayout(inflater.getContext());
        messageColumn.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageColumn, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(inflater.getContext());
        root.addView(extension);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = requireActivity().getIntent();
        targetId = intent.getStringExtra(RouteUtils.TARGET_ID);
        type = RouteUtils.typeOf(intent.getStringExtra(RouteUtils.CONVERSATION_TYPE));
        if (type == null) {
            type = Conversation.ConversationType.PRIVATE;
        }
        if (targetId == null) {
            extension.setVisibility(View.GONE);
        } else {
            extension.bindToConversation(this, new ConversationIdentifier(type, targetId), false);
            RongIMClient.getInstance().addChangeListener(refresh);
        }
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeListener(refresh);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        showMessages();
    }

    private void showMessages() {
        messageColumn.removeAllViews();
        if (targetId == null) {
            addLine("No conversation");
            return;
        }
        RongIMClient.getInstance().getHistoryMessages(type, targetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        List<UiMessage> list = new ArrayList<>();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            list.add(new UiMessage(messages.get(i)));
                        }
                        if (list.isEmpty()) {
                            addLine("No messages");
                        }
                        for (int i = 0; i < list.size(); i++) {
                            addRow(list, i);
                        }
                        scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        addLine("No messages");
                    }
                });
    }

    /** One message: the sender's name over the content its provider draws. */
    private void addRow(List<UiMessage> list, int position) {
        UiMessage uiMessage = list.get(position);
        Message message = uiMessage.getMessage();
        boolean own = message.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId());
        LinearLayout row = new LinearLayout(messageColumn.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(own ? Gravity.END : Gravity.START);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(row.getContext());
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        name.setText(info == null || info.getName() == null ? message.getSenderUserId() : info.getName());
        row.addView(name);
        BaseMessageItemProvider<?> provider = RongConfigCenter.conversationConfig().getMessageProvider(message.getContent());
        if (provider == null) {
            TextView unknown = new TextView(row.getContext());
            unknown.setText(message.getObjectName());
            row.addView(unknown);
        } else {
            ViewHolder rowHolder = new ViewHolder(row.getContext(), row);
            ViewHolder holder = provider.onCreateViewHolder(row);
            provider.bindViewHolder(holder, rowHolder, uiMessage, position, list, (clickType, data) -> { });
            holder.itemView.setOnClickListener(v ->
                    provider.onItemClick(holder, uiMessage, position, list, (clickType, data) -> { }));
            row.addView(holder.itemView);
        }
        messageColumn.addView(row);
    }

    private void addLine(String text) {
        TextView line = new TextView(messageColumn.getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        line.setPadding(pad, pad, pad, pad);
        line.setText(text);
        messageColumn.addView(line);
    }
}
