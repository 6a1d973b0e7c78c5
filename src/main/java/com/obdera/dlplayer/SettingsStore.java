package com.obdera.dlplayer;

/**
 * A key-value store that PlayerSettings reads and writes through instead of its own preferences.
 */
public interface SettingsStore {

    boolean getBoolean(String key, boolean defValue);

    int getInt(String key, int defValue);

    float getFloat(String key, float defValue);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putFloat(String key, float value);
}
