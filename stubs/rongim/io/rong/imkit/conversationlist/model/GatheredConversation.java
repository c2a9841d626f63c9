// Stand-in for the Rong IM SDK: a row that gathers all conversations of one type; clicking it
// opens the list of that type.
package io.rong.imkit.conversationlist.model;

import io.rong.imlib.model.Conversation;

public class GatheredConversation extends BaseUiConversation {

    public Conversation.ConversationType mGatheredType;

    public GatheredConversation(Conversation conversation) {
        super(conversation);
        this.mGatheredType = conversation.getConversationType();
    }
}
