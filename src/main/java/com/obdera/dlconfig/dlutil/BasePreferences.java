/*
 * Wraps one private SharedPreferences file, with typed reads that fall back to a default and
 * writes that go through apply. init keeps the application context and opens the file named by
 * getPreferencesName, which subclasses override. Every get, put, remove and clear goes through
 * prefs(), which opens the file if it is still closed. Until a file is open, reads return their
 * default and writes are dropped.
 */
package com.obdera.dlconfig.dlutil;

import android.content.Context;
import android.content.SharedPreferences;

/** A SharedPreferences file whose name the subclass gives, with typed get/put helpers. */
public abstract class BasePreferences {
    protected SharedPreferences preferences;
    /**
     * The application context from init, kept so prefs() can open the file later.
     */
    protected Context context;

    /** The file's name; by default the class's simple name. */
    protected String getPreferencesName() {
        return getClass().getSimpleName();
    }

    public void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        // Keeps the application context instead of the caller's, so no activity is held by this
        // object.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        String name = getPreferencesName();
        // A null name leaves the file closed, and prefs() tries again with the name on each
        // access.
        if (name != null) {
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public void setPreferences(SharedPreferences preferences) {
        // Replaces whatever file init opened; all later calls use this one.
        this.preferences = preferences;
    }

    /** The file, opened on first use when init ran before the name was known. */
    protected SharedPreferences prefs() {
        if (preferences == null && context != null && getPreferencesName() != null) {
            preferences = context.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public String getString(String key, String def) {
        SharedPreferences p = prefs();
        // SharedPreferences throws ClassCastException when the key holds a value of another type.
        return p == null ? def : p.getString(key, def);
    }

    public String readString(String key) {
        // readString, getString(key) and getValue(key) all default to "".
        return getString(key, "");
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getValue(String key) {
        return getString(key, "");
    }

    public String getValue(String key, String def) {
        return getString(key, def);
    }

    public boolean hasSetting(String key) {
        SharedPreferences p = prefs();
        // Only asks whether the key exists, whatever the type of its value.
        return p != null && p.contains(key);
    }

    public void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            // apply updates the in-memory values at once and writes to disk in the background,
            // without reporting a failure.
            p.edit().putString(key, value).apply();
        }
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public void saveValue(String key, String value) {
        putString(key, value);
    }

    public void putPreference(String key, String value) {
        putString(key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getBoolean(key, def);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putBoolean(key, value).apply();
        }
    }

    public long getLong(String key, long def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getLong(key, def);
    }

    public void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putLong(key, value).apply();
        }
    }

    public int getInt(String key, int def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getInt(key, def);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * Stores an int, the same as putInt.
     */
    public void put(String key, int value) {
        putInt(key, value);
    }

    public void putInt(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt(key, value).apply();
        }
    }

    public void remove(String key) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().remove(key).apply();
        }
    }

    public void clear() {
        SharedPreferences p = prefs();
        if (p != null) {
            // Removes every key of this file, and of no other file.
            p.edit().clear().apply();
        }
    }
}
