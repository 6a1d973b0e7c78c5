package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;

import com.bokecc.sdk.mobile.live.player.DWBasePlayer;

/**
 * Stand-in for the CC live SDK's replay player (the SDK can't be had here): see DWBasePlayer.
 */
public class DWReplayPlayer extends DWBasePlayer {
    public DWReplayPlayer(Context context) {
        super(context);
    }

    /** The recording is opened: it has its length (ms; 0 when unknown). */
    void open(long duration) {
        setDuration(duration);
        setState(State.PREPARING);
        setState(State.PREPARED);
    }
}
