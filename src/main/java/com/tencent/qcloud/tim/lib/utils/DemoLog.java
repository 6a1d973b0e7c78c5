/*
 * Writes info and error messages to the Android log, turning a null message into the text "null".
 */
package com.tencent.qcloud.tim.lib.utils;

import android.util.Log;

public class DemoLog {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
