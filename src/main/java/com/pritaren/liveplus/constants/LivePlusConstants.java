/*
 * Collects string keys for request parameters and local MMKV storage, on/off and camera flags,
 * role and platform codes, RTC media settings, replay file names and timing thresholds. Fields
 * without final are plain static variables whose values can be reassigned at runtime; the final
 * ones are compile-time constants inlined into the code that uses them.
 */
package com.pritaren.liveplus.constants;

public class LivePlusConstants {

    public static String BUZ_PARAMS = "buzParams";
    public static String BUZ_ACCESS_ID = "accessId";
    public static String BUZ_ACCESS_KEY = "accessKey";
    /**
     * BUZ_USER_ID is userID, while USER_ID_HUMP is userId and USER_ID is userid; the keys differ
     * only in letter case, so picking the wrong constant sends a different key.
     */
    public static String BUZ_USER_ID = "userID";
    public static String BUZ_USER_NAME = "userName";
    public static String BUZ_ROOM_ID = "roomID";
    public static String BUZ_REPLAY_ID = "replayId";

    public static String APP_ID = "appId";
    /**
     * BUZ_ACCESS_ID and ACCESS_ID, like BUZ_ACCESS_KEY and ACCESS_KEY, hold identical strings.
     */
    public static String ACCESS_ID = "accessId";
    public static String ACCESS_KEY = "accessKey";
    public static String USER_ID_HUMP = "userId";
    public static String USER_ID = "userid";
    public static String NICK = "nick";
    public static String AVATAR = "avatar";
    public static String ROOM_ID_HUMP = "roomId";
    /**
     * ROOM_ID_HUMP and ROOM_ID likewise differ only in case, and BUZ_ROOM_ID is roomID, a third
     * spelling.
     */
    public static String ROOM_ID = "roomid";
    /**
     * REPLAY_ID is the bare key id, whereas BUZ_REPLAY_ID is replayId.
     */
    public static String REPLAY_ID = "id";
    public static String TYPE = "type";
    public static String PLATFORM = "platform";
    public static String APP_VER = "appVersion";
    public static String OS = "os";
    public static String CLASS_GIFT_STATUS = "classGiftStatus";
    public static String SUPPORT_ENCRYPT = "supportEncrypt";
    public static String TIME = "time";
    public static String SDK_VER = "sdkVersion";
    public static String HASH = "hash";
    public static String ROLE = "role";
    public static String IM_UID = "sid";
    public static String ACCOUNT = "account";
    public static String DEVICE = "device";
    public static String VERSION = "version";
    public static String USERNAME = "username";
    public static String SECRET = "secret";
    public static String SALT = "salt";

    public static String FEEDBACK_CONTENT = "content";
    public static String IS_SATISFIED = "isSatisfied";
    /**
     * GIFT_ID holds the key giftNum, not a key spelled with id.
     */
    public static String GIFT_ID = "giftNum";
    public static String GIFT_NAME = "giftName";
    public static String GIFT_COUNT = "giftCount";

    public static String ANDROID = "android";

    public static String OFF = "off";
    public static String ON = "on";
    public static String ALL = "all";

    /**
     * MMKV keys name stored entries; changing one of these strings means values saved under the
     * old key are no longer read through it.
     */
    public static String MMKV_KEY_RTC_SESSIONID = "mmkv_key_liveplus_rtc_sessionid";
    public static String STREAM_URL = "mmkv_key_liveplus_stream_url";
    public static String MMKV_KEY_LIVEKEY = "mmkv_key_liveplus_livekey";
    public static String MMKV_KEY_RTC_TX_LIVE_KEY = "mmkv_key_liveplus_rtc_tx_livekey";
    public static String MMKV_KEY_RTC_USERID = "mmkv_key_liveplus_rtc_userid";
    public static String MMKV_KEY_TOKEN = "mmkv_key_liveplus_req_token";
    public static String MMKV_KEY_REPLAY_TOKEN = "mmkv_key_liveplus_req_replay_token";
    public static String MMKV_KEY_USERSIG = "mmkv_key_liveplus_usersig";
    public static String MMKV_KEY_GIFT_LIST = "mmkv_key_gift_summary_result";

    // 摄像头状态开启标志
    public static String CAMERA_OPEN = "1";
    // 摄像头状态关闭标志
    public static String CAMERA_CLOSE = "0";

    public static final String HEADER_AUTHORIZATION = "Authorization";

    public static final String STREAM_CAMERA = "camera";
    public static final String STREAM_SCREEN = "screen";

    /**
     * Holds the same string as SDK_VERSION.VER; the two are separate constants, so editing one
     * leaves the other unchanged.
     */
    public static final String LIVE_PLUS_SDK_VERSION = "2.0.0";

    /**
     * 0：老师 1：助教 2：学生
     */
    public static int IM_ROLE_TEACHER = 0;
    /**
     * These role codes match the values of UserRole TEACHER, ASSISTANT and STUDENT; UserRole also
     * has INSPECTION at 3 and INVALID at -1, which have no counterpart here.
     */
    public static int IM_ROLE_ASSISTANT = 1;
    public static int IM_ROLE_STUDENT = 2;

    /**
     * 平台：3移动端 5平板
     */
    public static final String PLATFORM_ANDROID_MOBILE = "3";
    public static final String PLATFORM_ANDROID_PAD = "5";

    /**
     * rtc相关
     */

    // rtc媒体类型,音频
    public static final String RTC_MEDIA_TYPE_AUDIO = "0";
    // rtc媒体类型,视频
    public static final String RTC_MEDIA_TYPE_VIDEO = "1";

    // rtc摄像头状态,开启
    public static final String RTC_STATE_ON = "open";
    // rtc摄像头状态,关闭
    public static final String RTC_STATE_OFF = "close";

    // rtc发言策略,自由发言
    public static final String RTC_STRATEGY_FREE = "free";
    // rtc发言策略,禁止发言
    public static final String RTC_STRATEGY_FORBIDDEN = "forbidden";

    // rtc视频码率,550
    public static final int RTC_VIDEO_ENCODE_BITRATE = 550;
    // rtc视频帧率,15
    public static final int RTC_VIDEO_FPS = 15;
    // rtc前置摄像头cameraType
    public static final String RTC_CAMERA_TYPE_FRONT = "frontCamera";
    // rtc后置摄像头cameraType
    public static final String RTC_CAMERA_TYPE_BACK = "backCamera";

    //下载视频文件名
    public static final String DOWNLOAD_VIDEO_TYPE_TEACHER_FILE = "0.mp4";
    /**
     * The teacher and document video names differ only in their leading digit.
     */
    public static final String DOWNLOAD_VIDEO_TYPE_DOC_FILE     = "1.mp4";
    public static final String DOWNLOAD_VIDEO_TYPE_JSON_FILE    = "replay.json";

    //礼物价格
    public static final String GIFT_PRICE                    = "giftPrice";

    // 五分钟(5 * 60 * 1000)
    public static final int FIVE_MINUTES_MS = 5 * 60 * 1000;
    // 播放器单次卡顿阈值(15 * 1000)
    public static final int PLAYER_SINGLE_BLOCK_THRESHOLD = 15 * 1000;

    //切换画质成功
    public static final int SWITCH_QUALITY_SUCCESS = 0;
    //切换画质失败
    public static final int SWITCH_QUALITY_FAIL = -1;
}
