/*
 * Stand-in for the Umeng crash SDK (com.umeng.umcrash), which can't be had here. A crash service is not
 * rebuilt: the stand-in keeps the registered callback and sends no report.
 */
package com.umeng.umcrash;

public class UMCrash {
    private static volatile UMCrashCallback callback;

    public static void registerUMCrashCallback(UMCrashCallback crashCallback) {
        callback = crashCallback;
    }
}
