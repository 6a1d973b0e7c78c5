/*
 * Records each app start in its constructor: it overwrites the last user, type and time in a
 * private preferences file and raises a stored count by one, starting from zero. A null user id is
 * stored as empty.
 */
package com.obdera.startup.record.request;

import android.content.Context;
import android.content.SharedPreferences;

/** Records an app start (user, type, time and count). */
public class StartupRecorder {
    public StartupRecorder(String userId, String type, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("startup_record", Context.MODE_PRIVATE);
        prefs.edit()
                .putString("user_id", userId == null ? "" : userId)
                .putString("type", type)
                .putLong("time", System.currentTimeMillis())
                .putInt("count", prefs.getInt("count", 0) + 1)
                .apply();
    }
}
