package com.obdera.dlconfig.util;

import android.os.SystemClock;

/** Tells a repeated click within a short time from a new one. */
public class ClickThrottle {
    private static final long DEFAULT_INTERVAL = 800;
    private static long lastClick;
    private static long lastDoubleClick;

    protected ClickThrottle() {
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    /** True when the previous click was less than interval ms ago; else the click is recorded. */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < interval) {
            return true;
        }
        lastClick = now;
        return false;
    }

    public static boolean isThrottled(long interval) {
        return isFastClick(interval);
    }

    /** True when this is the second click within interval ms (e.g. "press back again to exit"). */
    public static synchronized boolean isDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastDoubleClick != 0 && now - lastDoubleClick < interval) {
            lastDoubleClick = 0;
            return true;
        }
        lastDoubleClick = now;
        return false;
    }
}
