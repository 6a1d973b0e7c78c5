/*
 * Player operations PIPManager calls: video size, play state, transport commands, and switching
 * between normal and picture-in-picture layout.
 */
package com.obdera.dlplayer.pipmanager;

public interface PipPlayerControl {
    int getVideoHeight();

    int getVideoWidth();

    boolean isPlaying();

    void pause();

    void play();

    void prepareForPip();

    void restoreAfterPip();

    void setPipMode(boolean pipMode);

    void skipNext();

    void skipPrevious();
}
