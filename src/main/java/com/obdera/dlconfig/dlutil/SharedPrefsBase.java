package com.obdera.dlconfig.dlutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.dlconfig.app.context.ContextHolder;

/** A preference file named after the subclass. */
public abstract class SharedPrefsBase {
    private SharedPreferences prefs;

    /** The file named after the subclass, opened on first use with the app's context. */
    public SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = ContextHolder.getContext().getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        }
        return prefs;
    }
}
