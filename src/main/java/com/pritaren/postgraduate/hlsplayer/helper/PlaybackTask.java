/*
 * Runs PlaybackStarter.startPlayback on an AsyncTask background thread with the first Boolean
 * argument, always returning null.
 */
package com.pritaren.postgraduate.hlsplayer.helper;

import android.os.AsyncTask;

public class PlaybackTask extends AsyncTask<Boolean, Integer, String> {

    @Override
    protected String doInBackground(Boolean... params) {
        return runPlayback(params);
    }

    protected String runPlayback(Boolean... params) {
        // params[0] must exist, so an execute() with no argument throws
        // ArrayIndexOutOfBoundsException.
        PlaybackStarter.startPlayback(params[0]);
        return null;
    }
}
