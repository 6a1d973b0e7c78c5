/*
 * Callbacks for play events and for play commands that arrive as messages. Every method has an
 * empty default body, so an implementer overrides only the ones it needs. The command methods each
 * carry a topic name, the raw message text and a time string.
 */
package com.pritaren.liveplus.liveview;

import android.os.Bundle;

public interface OnLivePlusICLiveListener {
    /**
     * 播放事件回调
     */
    default void onLivePlusPlayEvent(LPLiveStatus event, Bundle param){}



    /**
     * 开始播放
     */
    default void onStartPlay(String topicName, String message, String timeStr){}


    /**
     * 切换流
     */
    default void onSwitchStream(String topicName, String message, String timeStr){}


    /**
     * 暂停播放
     */
    default void onPausePlay(String topicName, String message, String timeStr){}


    /**
     * 恢复播放
     */
    default void onResumePlay(String topicName, String message, String timeStr){}

    /**
     * 停止播放
     */
    default void onStopPlay(String topicName, String message, String timeStr){}
}
