// Stand-in for the Rong IM SDK: the settings of the conversation screen: the message providers that
// draw each message type (the kit's text provider, then those the app adds).
package io.rong.imkit.config;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imlib.model.MessageContent;

public class ConversationConfig {

    private final List<BaseMessageItemProvider<?>> providers = new ArrayList<>();

    ConversationConfig() {
        providers.add(new TextMessageItemProvider());
    }

    /** Adds a provider; one of the same class added before is replaced. */
    public synchronized void addMessageProvider(BaseMessageItemProvider<?> provider) {
        providers.removeIf(p -> p.getClass() == provider.getClass());
        providers.add(provider);
    }

    /** The provider that draws this content, or null. */
    public synchronized BaseMessageItemProvider<?> getMessageProvider(MessageContent content) {
        for (BaseMessageItemProvider<?> provider : providers) {
            if (content != null && provider.isItemViewType(content)) {
                return provider;
            }
        }
        return null;
    }
}
