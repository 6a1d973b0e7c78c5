package com.obdera.dlconfig.common.utils;

import android.content.Context;

/** Records crashes in the log. */
public class CrashHandler {
    private static boolean installed;

    protected CrashHandler() {
    }

    /** Logs an uncaught exception to the log file before the default handler ends the process. */
    public static synchronized void init(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            com.obdera.log.Logger.saveLog("CrashHandler", error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
