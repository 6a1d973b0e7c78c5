package com.obdera.analytics.e;

import android.util.Log;

/**
 * The analytics SDK's log; SdkConfig switches it with its debug flag.
 */
public class Logger {
    public static boolean debug = true;

    public static void log(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }
}
