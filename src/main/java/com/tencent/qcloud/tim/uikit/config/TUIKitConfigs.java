/*
 * One eagerly created instance holds the kit's custom face setting, which is null until
 * setCustomFaceConfig is called; the setter returns the instance, so calls chain.
 */
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();
    private CustomFaceConfig customFaceConfig;

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }

    public CustomFaceConfig getCustomFaceConfig() {
        return customFaceConfig;
    }

    public TUIKitConfigs setCustomFaceConfig(CustomFaceConfig customFaceConfig) {
        this.customFaceConfig = customFaceConfig;
        return this;
    }
}
