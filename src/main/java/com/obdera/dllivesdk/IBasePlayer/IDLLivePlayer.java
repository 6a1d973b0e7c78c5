/*
 * Sets the contract for a live-stream player. Setting the view, listener and context does nothing
 * unless a player overrides it. Line and quality switching, the start/stop/pause/resume/release
 * lifecycle, the playing query and the render mode must be implemented by each player.
 */
package com.obdera.dllivesdk.IBasePlayer;

import android.content.Context;

import com.obdera.dllivesdk.listener.DLLiveChangeSourceListener;
import com.obdera.dllivesdk.listener.DLLivePlayListener;

public interface IDLLivePlayer {
    default void setPlayerView(IDLPlayerView dlPlayerView) {
    }

    default void setLivePlayListener(DLLivePlayListener dlLivePlayListener) {
    }

    default void initPlayer(Context context) {
    }

    /**
     * The switch result is delivered through the given listener, not returned.
     */
    void changeLine(int index, DLLiveChangeSourceListener dlLiveChangeSourceListener);

    void changeQuality(int index, DLLiveChangeSourceListener dlLiveChangeSourceListener);

    void start();

    void stop();

    void pause();

    void resume();

    void release();

    boolean playing();

    void setRenderMode(int mode);
}
