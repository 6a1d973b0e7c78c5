package com.bokecc.common.error;

import android.util.Log;

/**
 * Stand-in for the CC SDK common library's crash handler (the library can't be had here): it logs
 * an uncaught exception, then hands it on to the handler that was there before.
 */
public class ErrorHandler {
    private static boolean installed;

    public static synchronized void init() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e("ErrorHandler", "uncaught in " + thread.getName(), e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
