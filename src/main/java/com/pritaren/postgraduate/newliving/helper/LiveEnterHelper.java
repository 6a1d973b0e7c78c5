package com.pritaren.postgraduate.newliving.helper;

import com.pritaren.postgraduate.newliving.livelaunch.LiveEntryLauncher;

/**
 * The live launcher under the name the JS bridge uses: enterLive is enterLiveByCode.
 */
public class LiveEnterHelper<S> extends LiveEntryLauncher<S> {
    public void enterLive(String code) {
        enterLiveByCode(code);
    }
}
