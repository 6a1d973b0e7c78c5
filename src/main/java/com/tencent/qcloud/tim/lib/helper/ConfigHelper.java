package com.tencent.qcloud.tim.lib.helper;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class ConfigHelper {
    public TUIKitConfigs getConfigs() {
        // This replaces the face config on the shared TUIKit configs with a new default
        // CustomFaceConfig.
        return TUIKit.getConfigs().setCustomFaceConfig(initCustomFaceConfig());
    }

    private CustomFaceConfig initCustomFaceConfig() {
        CustomFaceConfig customFaceConfig = new CustomFaceConfig();
        return customFaceConfig;
    }
}
