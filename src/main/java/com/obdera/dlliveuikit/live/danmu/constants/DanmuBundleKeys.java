package com.obdera.dlliveuikit.live.danmu.constants;

/**
 * 弹幕静态常量类
 */
public class DanmuBundleKeys {

    /**
     * MMKV中存取值的key，弹幕的开关状态
     */
    public static final String MMKV_KEY_BARRAGE_SWITCH = "barrageSwitch";

    /**弹幕及礼物弹幕开关状态的key**/
    public static final String DANMU_STATUS_FLAG="danMuStatusFlag";
}
