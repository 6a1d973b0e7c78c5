/*
 * Listener for seek and progress updates, with an optional hook for timer type changes.
 */
package com.obdera.dlplayer.base.video;

public interface PositionListener {
    void onSeek(int currentPosition, int duration);

    void onProgressUpdate(int currentPosition, int bufferedPosition);

    default void onTimerTypeChanged(int timerType) {
    }
}
