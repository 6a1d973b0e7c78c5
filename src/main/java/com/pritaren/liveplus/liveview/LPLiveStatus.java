/*
 * Maps the integer event codes that a player reports to named constants, so callers can switch on
 * an enum instead of raw numbers. Codes from 2001 are events, from 2101 warnings, from 3001
 * connection warnings, and negative values errors. -9998 is raised by LivePlusLivePlayer itself
 * for repeated lag, and -9999 is the fallback for any code not listed.
 */
package com.pritaren.liveplus.liveview;

/**
 * 直播状态
 */
public enum LPLiveStatus {
    /**
     * 连接服务器成功
     */
    LIVEPLUS_PLAY_EVT_CONNECT_SUCC(2001),
    /**
     * 已经连接服务器，开始拉流
     */
    LIVEPLUS_PLAY_EVT_RTMP_STREAM_BEGIN(2002),
    /** 网络接收到首个可渲染的视频数据包（IDR） */
    LIVEPLUS_PLAY_EVT_RCV_FIRST_I_FRAME(2003),
    /** 视频播放开始 */
    LIVEPLUS_PLAY_EVT_BEGIN(2004),
    /** 视频播放进度 */
    LIVEPLUS_PLAY_EVT_PROGRESS(2005),
    /** 视频播放结束 */
    LIVEPLUS_PLAY_EVT_END(2006),
    /**
     * 视频播放loading
     */
    LIVEPLUS_PLAY_EVT_LOADING(2007),
    /**
     * 解码器启动
     */
    LIVEPLUS_PLAY_EVT_START_VIDEO_DECODER(2008),
    /**
     * 视频分辨率改变
     */
    LIVEPLUS_PLAY_EVT_CHANGE_RESOLUTION(2009),
    /**
     * 成功获取点播文件信息
     */
    LIVEPLUS_PLAY_EVT_GET_PLAYINFO_SUCC(2010),
    /**
     * 视频画面方向信息改变
     */
    LIVEPLUS_PLAY_EVT_CHANGE_ROTATION(2011),
    /**
     * 自定义消息广播
     */
    LIVEPLUS_PLAY_EVT_GET_MESSAGE(2012),
    /**
     * 视频播放进入就绪状态
     */
    LIVEPLUS_PLAY_EVT_PREPARED(2013),
    /**
     * 视频播放loading结束
     */
    LIVEPLUS_PLAY_EVT_LOADING_END(2014),
    /**
     * 拉流切流成功
     */
    LIVEPLUS_PLAY_EVT_STREAM_SWITCH_SUCC(2015),
    /**
     * 当前视频帧解码失败
     */
    LIVEPLUS_PLAY_EVT_WARNING_VIDEO_DECODE_FAIL(2101),
    /**
     * 当前音频帧解码失败
     */
    LIVEPLUS_PLAY_EVT_WARNING_AUDIO_DECODE_FAIL(2102),
    /**
     * 网络断连, 已启动自动重连
     */
    LIVEPLUS_PLAY_EVT_WARNING_RECONNECT(2103),
    /**
     * 网络来包不稳
     */
    LIVEPLUS_PLAY_EVT_WARNING_RECV_DATA_LAG(2104),
    /**
     * 当前视频播放出现卡顿
     */
    LIVEPLUS_PLAY_EVT_WARNING_VIDEO_PLAY_LAG(2105),
    /**
     * 硬解启动失败，采用软解
     */
    LIVEPLUS_PLAY_EVT_WARNING_HW_ACCELERATION_FAIL(2106),
    /**
     * 当前视频帧不连续，可能丢帧
     */
    LIVEPLUS_PLAY_EVT_WARNING_VIDEO_DISCONTINUITY(2107),
    LIVEPLUS_PLAY_EVT_WARNING_FIRST_IDR_HW_DECODE_FAIL(2108),
    /**
     * RTMP -URL 解析失败
     */
    LIVEPLUS_PLAY_EVT_WARNING_DNS_FAIL(3001),
    /**
     * TCP 连接服务器失败
     */
    LIVEPLUS_PLAY_EVT_WARNING_SEVER_CONN_FAIL(3002),
    /**
     * RTMP 服务器握手失败
     */
    LIVEPLUS_PLAY_EVT_WARNING_SHAKE_FAIL(3003),
    /**
     * RTMP 服务器主动断开
     */
    LIVEPLUS_PLAY_EVT_WARNING_SERVER_DISCONNECT(3004),
    /**
     * 网络断连，且经多次重连无效
     */
    LIVEPLUS_PLAY_EVT_ERR_NET_DISCONNECT(-2301),
    /**
     * 获取加速拉流地址失败
     */
    LIVEPLUS_PLAY_EVT_ERR_GET_RTMP_ACC_URL_FAIL(-2302),
    /**
     * 播放文件不存在
     */
    LIVEPLUS_PLAY_EVT_FILE_NOT_FOUND(-2303),
    /**
     * 暂不支持hevc格式
     */
    LIVEPLUS_PLAY_EVT_HEVC_DECODE_FAIL(-2304),
    /**
     * 解码加密key失败
     */
    LIVEPLUS_PLAY_EVT_HLS_KEY(-2305),
    /**
     * 获取点播文件信息失败
     */
    LIVEPLUS_PLAY_EVT_ERR_GET_PLAYINFO_FAIL(-2306),
    /**
     * 直播流切换失败
     */
    LIVEPLUS_PLAY_EVT_ERR_STREAM_SWITCH_FAIL(-2307),
    /**
     * 当前视频播放出现卡顿（严重卡顿）
     */
    LIVEPLUS_PLAY_EVT_WARNING_VIDEO_PLAY_LAG_SERIOUS(-9998),
    /**
     * 占位符，默认返回
     */
    LIVEPLUS_PLAY_EVT_STATUS_NONE(-9999);

    /**
     * Numeric code of the constant; the codes are all distinct, so the lookup below can match at
     * most one constant.
     */
    private int status;

    LPLiveStatus(int status){
        this.status = status;
    }

    /**
     * Reads the code back out; the static overload with the same name does the reverse mapping.
     */
    public int getLiveStatus() {
        return status;
    }

    /**
     * Linear scan over values(): for example 2103 yields LIVEPLUS_PLAY_EVT_WARNING_RECONNECT,
     * while an unlisted code such as 2016 yields LIVEPLUS_PLAY_EVT_STATUS_NONE.
     */
    public static LPLiveStatus getLiveStatus(int status) {
        for (LPLiveStatus liveStatus : LPLiveStatus.values()) {
            if (liveStatus.getLiveStatus() == status) {
                return liveStatus;
            }
        }
        // Never returns null, so the switch in the player's event handler always has a constant to
        // work with.
        return LIVEPLUS_PLAY_EVT_STATUS_NONE;
    }

}
