package com.obdera.dllivesdk.listener;

import com.obdera.dllivesdk.contants.DLLiveErrorCode;

/**
 * 类描述: 回放监听
 */
public interface DLReplayPlayListener {
    /**
     * 视频准备完毕回调
     */
    void onDLPrepared();

    /**
     * 视频播放回调
     */
    void onDLPlaying();

    /**
     * 视频缓冲回调
     */
    void onDLPlayLoading();

    /**
     * 视频播放完毕回调
     */
    void onDLPlayEnd();

    /**
     * 视频播放异常回调
     */
    void onDLError(DLLiveErrorCode code, String msg);

    /**
     * 视频播放进度回调
     */
    void onDLPlayProgress(long currentTime, long duration, long buffedTime);

    /**
     * Seek 结束回调
     */
    void onDLSeekEnd(int targetPosition);

    /**
     * 视频暂停回调
     */
    void onDLPlayPause();


    /**
     * 用户调节进度
     */
    void onDLUserSeekTo();

    /**
     * 视频播放速度改变回调
     */
    void onDLSpeedChanged(float speed);


}
