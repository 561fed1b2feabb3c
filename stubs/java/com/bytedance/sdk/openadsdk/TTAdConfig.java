// Stand-in for the ad SDK's init config (com.bytedance.sdk.openadsdk.TTAdConfig): the app name, shown on the splash.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    final String appName;

    private TTAdConfig(String appName) {
        this.appName = appName;
    }

    public static final class Builder {
        private String appName;

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appName);
        }
    }
}
