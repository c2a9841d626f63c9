// Stand-in for the Rong IM SDK: what the input bar offers in a conversation: its plugins.
package io.rong.imkit.conversation.extension;

import java.util.List;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionConfig {

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
