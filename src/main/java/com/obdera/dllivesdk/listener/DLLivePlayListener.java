package com.obdera.dllivesdk.listener;

import com.obdera.dllivesdk.contants.DLLiveErrorCode;

/**
 * 类描述: 播放器监听
 */
public interface DLLivePlayListener {
    /**
     * 直播视频加载完成，即将开始播放视频的回调
     */
    void onDLPrepared();

    /**
     * 直播视频开始播放的回调
     */
    void onDLPlaying();

    /**
     * 直播视频缓冲回调，可以用来刷新视频还在加载的状态UI
     */
    void onDLPlayLoading();

    /**
     * 直播视频播放结束的回调
     */
    void onDLPlayEnd();

    /**
     * 直播视频播放速度改变的回调
     *
     * @param speed 改变之后的倍数
     */
    void onSpeedChanged(float speed);

    /**
     * 直播视频播放异常的回调
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    void onDLError(DLLiveErrorCode errorCode, String msg);

}
