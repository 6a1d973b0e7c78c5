package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.Viewer;

/**
 * Stand-in for the CC live SDK's replay login callback (the SDK can't be had here).
 */
public abstract class DWLiveReplayLoginListener {
    public void onLogin(TemplateInfo templateInfo, Viewer viewer) {
    }

    public void onException(DWLiveException exception) {
    }
}
