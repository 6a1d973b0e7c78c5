package com.obdera.liveplus.network.storage;

import com.pritaren.liveplus.util.LiveMMKV;

/**
 * The live room's small settings ("hasBind", "danMuStatusFlag", "chat_send_content", the IM id,
 * the gift list ...), kept in the one LiveMMKV store so that every reader sees what any writer put.
 */
public class PreferenceUtil {
    public static boolean getBoolean(String key) {
        return LiveMMKV.getBoolKV(key);
    }

    public static void putBoolean(String key, boolean value) {
        LiveMMKV.setBoolKV(key, value);
    }

    public static int getInt(String key) {
        return LiveMMKV.getIntKV(key);
    }

    public static void putInt(String key, int value) {
        LiveMMKV.setIntKV(key, value);
    }

    public static String getString(String key) {
        return LiveMMKV.getStringKV(key);
    }

    public static void putString(String key, String value) {
        LiveMMKV.setStringKV(key, value);
    }

    public static void put(String key, String value) {
        LiveMMKV.setStringKV(key, value);
    }
}
