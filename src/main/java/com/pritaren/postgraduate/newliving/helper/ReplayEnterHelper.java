package com.pritaren.postgraduate.newliving.helper;

import android.app.Activity;

import com.pritaren.postgraduate.newliving.callback.LiveEnterCallback2;
import com.pritaren.postgraduate.newliving.livelaunch.ReplayEntryLauncher;

/**
 * The replay launcher under the name the JS bridge uses: enterReplay is requestReplayInfo.
 */
public class ReplayEnterHelper<S> extends ReplayEntryLauncher<S> {
    public void enterReplay(Activity activity, String vID, LiveEnterCallback2 callback) {
        requestReplayInfo(activity, vID, callback);
    }
}
