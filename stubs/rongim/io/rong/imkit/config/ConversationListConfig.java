// Stand-in for the Rong IM SDK: the settings of the conversation list.
package io.rong.imkit.config;

public class ConversationListConfig {

    private ConversationListBehaviorListener listener;

    public void setBehaviorListener(ConversationListBehaviorListener listener) {
        this.listener = listener;
    }

    public ConversationListBehaviorListener getListener() {
        return listener;
    }
}
