package com.pritaren.liveplus.video.abs;

import com.pritaren.liveplus.video.VideoConstants;

/**
 * A VOD player as the liveplus video view drives it.
 */
public interface IVodPlayer {
    void setObserver(IVodPlayerStateObserver observer);

    void play(String url);

    void playLocal(String path);

    void resume();

    void pauseVod();

    void stop();

    /** Whether a seek to this time (s) can be done now. */
    boolean trySeek(int time);

    void seek(int time);

    void setRate(float rate);

    float getRate();

    void setPlayLoop(boolean loop);

    /** Position in s. */
    float getCurrentPlayTime();

    /** Duration in s. */
    float getDuration();

    boolean isPlaying();

    void switchPlayMode(VideoConstants.PlayerMode mode);

    VideoConstants.PlayerMode getPlayerMode();

    VideoConstants.PlayerState getPlayerState();

    void destroy();
}
