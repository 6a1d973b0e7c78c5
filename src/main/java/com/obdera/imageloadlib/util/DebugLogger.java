package com.obdera.imageloadlib.util;

import android.util.Log;

/**
 * Debug log of the image loader, off unless enabled.
 */
public class DebugLogger {
    private static boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
