package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;

/**
 * Stand-in for the CC live SDK's online replay callback (the SDK can't be had here).
 */
public abstract class DWLiveReplayListener {
    public void onInitFinished() {
    }

    public void onException(DWLiveException exception) {
    }
}
