package com.pritaren.postgraduate.newliving.helper;

import android.app.Activity;

import com.pritaren.postgraduate.newliving.livelaunch.ReplayLoader;

/**
 * The replay loader under the name the free-study list uses.
 */
public class LiveReplayHelper extends ReplayLoader {
    public LiveReplayHelper(Activity activity) {
        super(activity);
    }
}
