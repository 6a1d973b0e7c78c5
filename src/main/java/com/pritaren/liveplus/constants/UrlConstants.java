/*
 * Holds the HTTPS host and relative endpoint paths for room, feedback, gift, update,
 * stuck-recording and replay requests. Only LIVE_ROOM_INfO_URL is already joined with HTTPS_HOST;
 * it is computed once at class initialization, so reassigning HTTPS_HOST later does not change it.
 */
package com.pritaren.liveplus.constants;

/**
 * 各个模块的url
 */
public class UrlConstants {
    /**
     * 域名
     */
    public static String HTTPS_HOST = "https://liveplus.example";

    /**
     * 课堂相关接口
     */
    public static String POST_LOGIN_ROOM = "/room/login";
    public static String POST_LOGOUT_ROOM = "/room/logout";
    public static String POST_LIVE_FEEDBACK = "/room/feedback";
    public static String POST_GIFT_CHECK_BALANCE = "/room/checkblance";
    public static String POST_GIFT_REWARD_TEACHER = "/room/rewardtch";
    public static String POST_GIFT_LIST = "/room/popgiftlist";

    public static String LIVE_ROOM_INfO_URL = HTTPS_HOST + "/pages/roompage/";

    /**
     * 检测版本更新
     */
    public static String POST_CHECK_UPDATE = "/room/app/checkUpdate";

    /**
     * 卡顿录制
     */
    public static String POST_STUCK_RECORD = "/room/stuckrecord";

    /**
     * 回放
     */
    public static String GET_LIVE_PLAYBACK_LOGIN = "/room/replay/login";
    public static String GET_LIVE_PLAYBACK_TOKEN = "/room/replay/token";

}
