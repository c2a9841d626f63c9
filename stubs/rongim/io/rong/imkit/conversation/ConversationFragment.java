// Stand-in for the Rong IM SDK: the conversation screen. It is built in code (no layout
// resources): a scrolling column with one line per message of the conversation that the
// in-process IM client holds (sender and message type), oldest first, or a plain "no messages"
// line. The conversation comes from the activity's extras "ConversationType" and "targetId"
// (private when the type is missing).
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment {

    private LinearLayout messageColumn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        messageColumn = new LinearLayout(inflater.getContext());
        messageColumn.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageColumn, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        showMessages();
    }

    private void showMessages() {
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        String targetId = intent == null ? null : intent.getStringExtra(RouteUtils.TARGET_ID);
        Conversation.ConversationType type = RouteUtils.typeOf(
                intent == null ? null : intent.getStringExtra(RouteUtils.CONVERSATION_TYPE));
        if (type == null) {
            type = Conversation.ConversationType.PRIVATE;
        }
        messageColumn.removeAllViews();
        if (targetId == null) {
            addLine("No conversation");
            return;
        }
        RongIMClient.getInstance().getHistoryMessages(type, targetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (messages.isEmpty()) {
                            addLine("No messages");
                        }
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            Message m = messages.get(i);
                            addLine(m.getSenderUserId() + ": " + m.getObjectName());
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        addLine("No messages");
                    }
                });
    }

    private void addLine(String text) {
        TextView line = new TextView(messageColumn.getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        line.setPadding(pad, pad, pad, pad);
        line.setText(text);
        messageColumn.addView(line);
    }
}
