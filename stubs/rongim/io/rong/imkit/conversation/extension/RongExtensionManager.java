// Stand-in for the Rong IM SDK: keeps the input bar settings the app sets.
package io.rong.imkit.conversation.extension;

public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private IExtensionConfig extensionConfig = new DefaultExtensionConfig();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setExtensionConfig(IExtensionConfig extensionConfig) {
        this.extensionConfig = extensionConfig;
    }

    public synchronized IExtensionConfig getExtensionConfig() {
        return extensionConfig;
    }
}
