/*
 * Static wrapper that routes typed reads, writes and deletions to one MMKV store, which debugMMKV
 * resolves again on every call. init must run before any other method, because MMKV opens no store
 * until initialize has been called.
 */
package com.pritaren.liveplus.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class LiveMMKV {
    private static String Multi_Process_KV = "Multi_Process_KV";

    public static void init(Context context) {
        MMKV.initialize(context);
    }

    private static MMKV debugMMKV() {
        // Opens the store named Multi_Process_KV with mode flag 1; if that returns null, data goes
        // to the default store instead, which holds its own separate values.
        MMKV mmkv = MMKV.mmkvWithID(Multi_Process_KV, 1);
        if (mmkv != null) {
            return mmkv;
        }
        return MMKV.defaultMMKV();
    }

    // 写入字符串
    public static void setStringKV(String key, String value) {
        debugMMKV().encode(key, value);
    }

    // 写入int类型
    public static void setIntKV(String key, int value) {
        debugMMKV().encode(key, value);
    }

    // 写入double类型
    public static void setDoubleKV(String key, double value) {
        debugMMKV().encode(key, value);
    }

    // 写入float类型
    public static void setFloatKV(String key, float value) {
        debugMMKV().encode(key, value);
    }

    // 写入boolean类型
    public static void setBoolKV(String key, boolean value) {
        debugMMKV().encode(key, value);
    }

    // 写入数组
    public static void setBytesKV(String key, byte[] value) {
        debugMMKV().encode(key, value);
    }

    // 读取字符串
    public static String getStringKV(String key) {
        // Returns null when the key is absent; use the two-argument overload to choose another
        // default.
        return debugMMKV().decodeString(key);
    }

    // 读取字符串
    public static String getStringKV(String key, String defaultString) {
        return debugMMKV().decodeString(key, defaultString);
    }

    // 读取int
    public static int getIntKV(String key) {
        // An absent key reads as 0 here, and as 0, 0 and false in the double, float and boolean
        // readers below.
        return debugMMKV().decodeInt(key);
    }

    // 读取double
    public static double getDoubleKV(String key) {
        return debugMMKV().decodeDouble(key);
    }

    // 读取float
    public static float getFloatKV(String key) {
        return debugMMKV().decodeFloat(key);
    }

    // 读取boolean
    public static boolean getBoolKV(String key) {
        return debugMMKV().decodeBool(key);
    }

    // 读取数组
    public static byte[] getBytesKV(String key) {
        return debugMMKV().decodeBytes(key);
    }

    // 删除指定key的值
    public static void removeKV(String key) {
        debugMMKV().removeValueForKey(key);
    }

    // 删除多个key的值
    public static void removeKVs(String[] keys) {
        debugMMKV().removeValuesForKeys(keys);
    }
}
