/*
 * Holds user-facing text for login and RTC room outcomes; the enter-room error ends in a colon.
 */
package com.pritaren.liveplus.constants;

public class LivePlusMsg {
    public static final String LOGIN_INNER_ERROR_MSG = "客户端登录内部错误";
    // 退出连麦提示
    public static final String RTC_EXIT_ROOM_SUCCESS = "连麦退出成功";
    // 进入连麦出错
    public static final String RTC_ENTER_ROOM_ERROR = "连麦加入失败,状态码:";
}
