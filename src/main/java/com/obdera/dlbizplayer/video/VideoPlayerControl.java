package com.obdera.dlbizplayer.video;

public interface VideoPlayerControl {
    boolean isFullScreen();

    boolean isLocked2();

    boolean isPlayingState();

    void onMessage(String message);

    void onRelease();

    /**
     * Takes the requested lock state and returns a boolean result.
     */
    boolean setFlag(boolean lock);
}
