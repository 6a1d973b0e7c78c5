package com.obdera.analytics.e;

import android.util.Log;

/**
 * The analytics SDK's log: it writes while SdkConfig's debug flag and the app's switch (enabled) are on.
 */
public class Logger {
    public static boolean debug = true;
    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        if (debug && enabled) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (debug && enabled) {
            Log.e(tag, msg);
        }
    }
}
