// Stand-in for the Rong IM SDK: the input bar under a conversation, which the plugins get. It
// knows the conversation it is bound to.
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;

public class RongExtension extends LinearLayout {

    private Fragment fragment;
    private ConversationIdentifier conversationIdentifier;

    public RongExtension(Context context) {
        super(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindToConversation(Fragment fragment, ConversationIdentifier conversationIdentifier,
                                   boolean disableSystemEmoji) {
        this.fragment = fragment;
        this.conversationIdentifier = conversationIdentifier;
    }

    public String getTargetId() {
        return conversationIdentifier == null ? null : conversationIdentifier.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationIdentifier == null ? null : conversationIdentifier.getType();
    }
}
