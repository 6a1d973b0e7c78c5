package com.obdera.liveplus.gift.http;

public class UrlConstants {
    public static String HTTPS_HOST = "https://api.example";
    public static String HTTP_HOST = "http://api.example";
    /**
     * These paths are joined to the classroom host: the liveplushost setting, else HTTPS_HOST.
     */
    public static String POST_GIFT_LIST = "/room/popgiftlist";
    public static String POST_GIFT_REWARD_TEACHER = "/room/rewardtch";

}
