package com.bokecc.xlog;

/**
 * Stand-in for the CC SDK's native xlog logger (it can't be had here): it only keeps the debug flag.
 */
public class CCLog {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void onTerminate() {
        debugMode = false;
    }
}
