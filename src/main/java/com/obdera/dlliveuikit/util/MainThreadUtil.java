package com.obdera.dlliveuikit.util;

import android.app.Activity;

/**
 * Checks before touching a screen from a callback.
 */
public class MainThreadUtil {
    /** True when the activity is gone or going, so the caller should return. */
    public static boolean isActivityDestroyToReturn(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
