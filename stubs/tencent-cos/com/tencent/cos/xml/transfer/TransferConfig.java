// Stand-in for the Tencent Cloud COS SDK: transfer settings; the local store needs none.
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
