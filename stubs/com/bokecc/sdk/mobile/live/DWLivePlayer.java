package com.bokecc.sdk.mobile.live;

import android.content.Context;

import com.bokecc.sdk.mobile.live.player.DWBasePlayer;

/**
 * Stand-in for the CC live SDK's live-stream player (the SDK can't be had here): see DWBasePlayer.
 */
public class DWLivePlayer extends DWBasePlayer {
    public DWLivePlayer(Context context) {
        super(context);
    }
}
