/*
 * Command interface a caller uses to drive playback, navigation, speed, mute, brightness and the
 * current item of a player, with VideoStateListener nested for events coming back.
 */
package com.obdera.dlplayer.listener;

import com.obdera.dlplayer.domain.PlayerItem;

public interface PlayerControl {
    public void setRateForIndex(int playRat, float rate);

    void setSeekTo(int time);

    void setBrightness(int brightness);

    void play();

    void pause();

    void stop();

    void retryPlay();

    void next();

    void previous();

    boolean isPlaying();

    void resume();

    /**
     * BaseVideoPlayerViewController calls onVideoSizeReady when the video size changes, onFinish
     * on release and onReset from notifyStateReset.
     */
    interface VideoStateListener {
        void onVideoSizeReady(int width, int height);

        void onErrorMessage(String msg);

        void onFinish();

        void onReset();

        void onBufferProgress(int progress, long downSpeed);
    }

    void setSizeScale(int xs, int ys, float n);

    void setCurrentItem(PlayerItem currentItem);

    void setCurrentItemAt(PlayerItem currentItem, int playTime);


    void setMuted(boolean isMute);

    /**
     * Empty default, so implementers need not handle loading changes.
     */
    default void onPlaybackStarted(boolean isLoading) {
    }

    public void setPlayMode(int playerType, int playMode);

    public void setSpeedForItem(int playType, float speed);
}
