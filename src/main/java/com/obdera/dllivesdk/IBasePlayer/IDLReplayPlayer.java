/*
 * Sets the contract for a replay player. Setting the view, document view, listener and context
 * does nothing unless a player overrides it. Every player must implement the playback lifecycle,
 * retry, seeking, speed control, and the duration and current-position queries.
 */
package com.obdera.dllivesdk.IBasePlayer;

import android.content.Context;

import com.obdera.dllivesdk.baseView.DLDocView;
import com.obdera.dllivesdk.listener.DLReplayPlayListener;

public interface IDLReplayPlayer {
    default void setDLPlayerView(IDLPlayerView dlPlayerView) {
    }

    default void setReplayPlayListener(DLReplayPlayListener dlReplayPlayListener) {
    }

    default void initPlayer(Context context) {
    }

    default void setDLDocView(DLDocView dlDocView) {
    }

    void start();

    boolean playing();

    void pause();

    void resume();

    void release();

    void stop();

    void retryReplay(long timestamp, boolean isSeek);

    void seekTo(int position);

    void setSpeed(float rate);

    float getSpeed();

    long getPlayerDuration();

    long getPlayerCurrentPosition();
}
