/*
 * Gives the paths of app-internal and external storage from one shared instance, created on first
 * request.
 */
package com.obdera.sysinfo;

import android.content.Context;
import android.os.Environment;

/** The storage paths the diagnostic report measures. */
public class SpeedPopupWindow {
    private static SpeedPopupWindow instance;
    private final Context context;

    /**
     * Keeps the application context when there is one, so the long-lived singleton does not hold
     * on to an activity.
     */
    private SpeedPopupWindow(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so two threads cannot create two instances; the context of the first call is
     * kept and later contexts are ignored.
     */
    public static synchronized SpeedPopupWindow getInstance(Context context) {
        if (instance == null) {
            instance = new SpeedPopupWindow(context);
        }
        return instance;
    }

    public String getInternalStoragePath() {
        return context.getFilesDir().getAbsolutePath();
    }

    /** The external storage path, or null when none is mounted. */
    @SuppressWarnings("deprecation")
    public String getExternalStoragePath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
