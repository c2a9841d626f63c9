// Stand-in for the Rong IM SDK: where the IM kit's settings are kept.
package io.rong.imkit.config;

public class RongConfigCenter {

    private static final ConversationListConfig CONVERSATION_LIST_CONFIG = new ConversationListConfig();

    private static final ConversationConfig CONVERSATION_CONFIG = new ConversationConfig();

    public static ConversationConfig conversationConfig() {
        return CONVERSATION_CONFIG;
    }

    public static ConversationListConfig conversationListConfig() {
        return CONVERSATION_LIST_CONFIG;
    }
}
