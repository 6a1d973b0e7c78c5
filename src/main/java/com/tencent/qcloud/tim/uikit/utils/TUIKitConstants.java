package com.tencent.qcloud.tim.uikit.utils;

public class TUIKitConstants {
    /** group custom-data key of the name a group shows */
    public static final String GROUP_SHOW_NAME = "groupShowName";
}
