// Stand-in for the small outside preference library com.preference.core (not served): reads a
// stored string setting from the app's default SharedPreferences.
package com.preference.core.store;

import android.content.Context;

public class PreferenceStore {
    public static final String FILE = "preference_core_store";

    public static String getValue(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }
}
