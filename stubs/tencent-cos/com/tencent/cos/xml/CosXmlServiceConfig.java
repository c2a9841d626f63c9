// Stand-in for the Tencent Cloud COS SDK: the service settings (region).
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    private final String region;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
    }

    public String getRegion() {
        return region;
    }

    public static class Builder {
        /**
         * Only the region is kept, unlike the SDK's fuller settings.
         */
        private String region;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
