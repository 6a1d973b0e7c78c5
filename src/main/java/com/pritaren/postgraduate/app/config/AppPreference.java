package com.pritaren.postgraduate.app.config;

import android.content.Context;

import com.pritaren.postgraduate.app.ui.ModelApplication;

/**
 * Small app preferences that the live replay reads: the id a visitor is shown under.
 */
public class AppPreference {
    private static final AppPreference INSTANCE = new AppPreference();

    public static AppPreference getInstance() {
        return INSTANCE;
    }

    /** A visitor's id, made once per install. */
    public String getWinClassId() {
        android.content.SharedPreferences prefs = ModelApplication.getAppContext()
                .getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        String id = prefs.getString("win_class_id", "");
        if (id.isEmpty()) {
            id = String.valueOf(Math.abs(java.util.UUID.randomUUID().getMostSignificantBits() % 100000000L));
            prefs.edit().putString("win_class_id", id).apply();
        }
        return id;
    }
}
