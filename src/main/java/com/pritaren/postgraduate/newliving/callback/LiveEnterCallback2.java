package com.pritaren.postgraduate.newliving.callback;

import com.pritaren.postgraduate.newliving.entity.RePlayInfo;

/**
 * The replay room found for a video: onReplayRoom for a supported platform, onDefaultReplay
 * otherwise; both are then handed on to onReady.
 */
public abstract class LiveEnterCallback2 {
    public void onReplayRoom(RePlayInfo.RoomBean roomBean) {
        onReady();
    }

    public void onDefaultReplay() {
        onReady();
    }

    public void onReady() {
    }
}
