package com.bokecc.sdk.mobile.live.player;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;

/**
 * Stand-in for the CC live SDK's player event callback (the SDK can't be had here).
 */
public abstract class PlayerEvent {
    public void onPlayStateChange(DWBasePlayer.State state) {
    }

    public void onVideoSizeChanged(int width, int height) {
    }

    public void onSeekComplete() {
    }

    public void onError(int code, DWLiveException exception) {
    }
}
