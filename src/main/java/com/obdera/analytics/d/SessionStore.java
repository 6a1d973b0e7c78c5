/*
 * Keeps, as a lazily created process-wide singleton over private preferences, whether the app
 * counts as opened before; the first-time flag reads true until it is set.
 */
package com.obdera.analytics.d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the analytics SDK keeps between runs: whether the app has been opened before.
 */
public class SessionStore {
    private static SessionStore instance;
    private final SharedPreferences prefs;

    private SessionStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("analytics_session", Context.MODE_PRIVATE);
    }

    public static synchronized SessionStore getInstance(Context context) {
        if (instance == null) {
            instance = new SessionStore(context);
        }
        return instance;
    }

    public boolean isFirstTime() {
        // Defaults to true when nothing has been stored yet.
        return prefs.getBoolean("first_time", true);
    }

    public void setFirstTime(boolean firstTime) {
        // Written with apply, so the new value reads back at once while saving finishes in the
        // background.
        prefs.edit().putBoolean("first_time", firstTime).apply();
    }
}
