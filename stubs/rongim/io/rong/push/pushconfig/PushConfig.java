// Stand-in for the Rong IM SDK: the settings of the vendor push channels; none are used here.
package io.rong.push.pushconfig;

public class PushConfig {

    public static class Builder {
        public PushConfig build() {
            return new PushConfig();
        }
    }
}
