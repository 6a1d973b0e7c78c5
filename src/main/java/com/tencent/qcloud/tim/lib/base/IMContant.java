/*
 * Shared constants for the chat module: numeric-string codes, deprecated key names and the extra
 * key for a jump path.
 */
package com.tencent.qcloud.tim.lib.base;

/***
 *  聊天相关配置信息
 */
public class IMContant {

    public static final String ZERO = "0", ONE = "1", TWO = "2";

    @Deprecated
    public static final String VIP = "10";

    @Deprecated
    public static final String USER_TYPE    = "userType";

    /**
     * Same key that ImUtilManger reads from the group's custom info, where it is written as a
     * literal.
     */
    @Deprecated
    public static final String IM_CLASS_ID  = "classID";

    @Deprecated
    public static final String IM_TEACHER   = "teacher";

    @Deprecated
    public static final String IM_CLASS_TYPE   = "IM_classType";


    public static final String IM_ACTION_PATH    = "jump_im_path";

    public static final int ACC_SDK_APPID = 0;//陪学SDK appid

    public static final int MED_SDK_APPID = 0;

}
