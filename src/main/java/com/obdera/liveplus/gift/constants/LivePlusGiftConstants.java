/*
 * Shared string keys: MMKV entries for the request token and the gift list, request parameter
 * names, the platform code sent for Android, and the header that carries the token.
 */
package com.obdera.liveplus.gift.constants;

public class LivePlusGiftConstants {
    public static String MMKV_KEY_TOKEN = "mmkv_key_liveplus_req_token";
    public static String MMKV_KEY_GIFT_LIST = "mmkv_key_gift_summary_result";
    public static String IM_UID = "sid";
    public static String USER_ID = "userid";
    public static String ROOM_ID = "roomid";
    public static String PLATFORM = "platform";
    public static String PLATFORM_ANDROID = "3";

    //post头部加入Token
    public static final String HEADER_AUTHORIZATION = "Authorization";
}
