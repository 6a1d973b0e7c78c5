/*
 * Empty settings type; TUIKitConfigs holds one, null until set.
 */
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
