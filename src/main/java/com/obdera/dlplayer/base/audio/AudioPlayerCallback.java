/*
 * Defines the events the audio player reports to app code. The eight abstract methods must be
 * implemented, while the other nine default to doing nothing, so an implementer overrides only the
 * click and timer events it needs.
 */
package com.obdera.dlplayer.base.audio;

import com.obdera.dlplayer.domain.PlayerItem;

/**
 * 音视频播放回调
 */
public interface AudioPlayerCallback {
    void onProgressUpdate(PlayerItem playerItem, int currentTime, long duration);
    /**
     * AudioManager2 calls this after play and pause with the service's play status, which is 0
     * when no service is bound.
     */
    void onPlayStatusChanged(int status);
    void onPlayItemChanged(PlayerItem playerItem);
    void onPlayItemCompleted(PlayerItem playerItem);
    void onPlayItemLoaded(String resultJson, PlayerItem playerItem);
    void onSpeedChanged(String speedName, float speed);
    void onError(int type);
    void onPlayStart();

    default void onClickEvent(String event, PlayerItem playerItem) {
    }

    default void onSpeedEvent(String event, float speed) {
    }

    default void onSwitchToVideo(PlayerItem playerItem, int timerType, long remaining) {
    }

    default void onPositionChanged(int position) {
    }

    default void onNotWifiPlay(boolean always) {
    }

    default void onTimerSelected(int timerType) {
    }

    default void onCourseClick(PlayerItem playerItem) {
    }

    default void onNoteClick(PlayerItem playerItem) {
    }

    default void onDownloadClick() {
    }
}
