/*
 * Shared constants: the block threshold and cache file limits, the pieces of cache file names and
 * paths, the JSON keys of uploaded stuck records, and the keys read from player event bundles.
 */
package com.pritaren.liveplus.performance;

/**
 * 文件名：PERFConstants
 * 描述：性能检测相关常量
 */

public interface PERFConstants {

    /**
     * Compared with the bundle's block duration, so a value of 3000 passes and 2999 does not.
     */
    int PLAYER_BLOCK_THRESHOLD = 3000;//卡顿阈值>=3s
    String SLASH = "/";
    String PERF_CACHE_FILE_PARENT_FOLDER_NAME = "PERF";
    /**
     * Cache file names are split on UNDERLINE and must have exactly five segments, with the first
     * equal to this prefix.
     */
    String PERF_CACHE_FILE_PREFIX_NAME = "LivePlusPERF";
    String UNDERLINE = "_";
    /**
     * File length in bytes at or above which the cache writer stops appending to that file.
     */
    int BLOCK_CACHE_FILE_MAX_LENGTH = 15 * 1000;

    /** #App version	App运行硬件信息*/
    String SDK_VERSION = "sdkVersion";
    String SDK_VERSION_CODE = "1.0.4";//Liveplus版本代码
    String CLIENT_VERSION = "clientVersion";//App版本代码
    String SYSTEM_VERSION = "systemVersion";//系统版本号
    String DEVICE = "device";//设备名称
    String PLATFORM = "platform";//平台信息
    /** 房间基本信息*/
    String SID = "sid";
    String USER_ID = "userid";
    String NICK = "nick";
    String ROOM_ID = "roomid";
    String LIVE_KEY = "liveKey";
    /** 卡顿通用信息	过程数据*/
    String STUCK_TYPE = "stuckType";//卡顿类型(0=卡顿 1=播放错误)
    String STUCK_TYPE_BLOCK = "0";
    String STUCK_TYPE_ERROR = "1";
    String STUCK_START_DATE = "stuckStartDate";//卡顿开始日期(YYYY-MM-DD)
    String STUCK_START_TIME = "stuckStartTime";//卡顿开始时间
    String STUCK_DURATION = "stuckDuration";//前端卡顿时长数值
    String STUCK_INFO = "stuckInfo";//网络,内存等
    String NETWORK_TYPE = "network";//网络信息
    String APP_MEMORY = "mem";//内存
    String APP_CPU = "cpu";//CPU

    /** 前端卡顿上传类型 */
    String LIST = "list";
    String TOTAL = "total";

    // playerError
    String PLAYER_ERROR_INFO = "errorInfo";

    // 播放器event包含的常量
    String KEY_PLAYER_EVT_UTC_TIME = "EVT_UTC_TIME";//毫秒
    String KEY_PLAYER_BLOCK_DURATION = "EVT_BLOCK_DURATION";
    String KEY_PLAYER_CPU_USAGE = "CPU_USAGE";//CPU占用情况,%
    String KEY_PLAYER_EVENT_MSG = "EVT_MSG";
}
