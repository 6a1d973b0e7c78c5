/*
 * Wraps android.util.Log at four levels, prefixes each message with "DLPUSH-", and drops all
 * output while the static enabled flag is false.
 */
package com.obdera.dljpush.dispatch;

import android.util.Log;

/**
 * Description : 日志模块
 */
public class PushLogger {

    /**
     * False by default, which keeps every method below silent.
     */
    private static boolean enabled;

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, "DLPUSH-" + msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, "DLPUSH-" + msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, "DLPUSH-" + msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, "DLPUSH-" + msg);
        }
    }
}
