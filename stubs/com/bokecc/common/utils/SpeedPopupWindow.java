package com.bokecc.common.utils;

import android.util.Log;

/**
 * Stand-in for the CC SDK common library's logger, kept under the name the code calls (the
 * library can't be had here): writes to logcat.
 */
public class SpeedPopupWindow {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
