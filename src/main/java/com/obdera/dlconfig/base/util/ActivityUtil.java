package com.obdera.dlconfig.base.util;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/** Whether an activity is still usable. */
public class ActivityUtil {
    private static WeakReference<Activity> current;

    protected ActivityUtil() {
    }

    /** True when the context is no live activity: null, finishing or destroyed. */
    public static boolean isDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    public static boolean isInvalid(Context context) {
        return isDestroyed(context);
    }

    public static boolean isActivityUnavailable(Context context) {
        return isDestroyed(context);
    }

    public static boolean isActivityFinished(Context context) {
        return isDestroyed(context);
    }

    /** Keeps the activity as the current one. */
    public static void attach(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static Activity getCurrent() {
        return current == null ? null : current.get();
    }
}
