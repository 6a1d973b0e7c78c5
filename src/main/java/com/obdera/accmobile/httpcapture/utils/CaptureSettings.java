/*
 * Stores the capture on/off switch in private preferences. Reads return false and writes are
 * dropped until init has run.
 */
package com.obdera.accmobile.httpcapture.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether capture is on, kept across starts; off until init has run. */
public class CaptureSettings {
    /**
     * Null until init; both accessors check for it.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Uses the application context, so the static field never holds on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("http_capture", Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        return preferences != null && preferences.getBoolean("enabled", false);
    }

    public static void setEnabled(boolean enabled) {
        if (preferences != null) {
            // apply persists in the background, and the new value is readable at once.
            preferences.edit().putBoolean("enabled", enabled).apply();
        }
    }
}
