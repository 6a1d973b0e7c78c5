/*
 * Answers API-level checks. Four methods share the Android 5 test of isSupportImmersion,
 * isStatusBarSupported needs Android 6, and canQuitSafely needs 4.3.
 */
package com.obdera.dlconfig.base.util;

import android.os.Build;

/** What the running Android version supports. */
public class SystemUtil {
    protected SystemUtil() {
    }

    /** Drawing behind the status bar needs Android 5. */
    public static boolean isSupportImmersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Delegates, so changing isSupportImmersion also changes the three aliases.
     */
    public static boolean isSupported() {
        return isSupportImmersion();
    }

    public static boolean isStatusBarTintSupported() {
        return isSupportImmersion();
    }

    public static boolean isImmersionSupported() {
        return isSupportImmersion();
    }

    public static boolean isStatusBarSupported() {
        // Android 6 is API level 23, VERSION_CODES.M.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Looper.quitSafely needs Android 4.3. */
    public static boolean canQuitSafely() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
