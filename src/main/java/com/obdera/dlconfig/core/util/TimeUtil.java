/*
 * Checks an address for an http or https prefix, and keeps strings under string keys for the life
 * of the process.
 */
package com.obdera.dlconfig.core.util;

/** Address checks and a small value cache. */
public class TimeUtil {
    private static final java.util.Map<String, String> values = new java.util.concurrent.ConcurrentHashMap<>();

    protected TimeUtil() {
    }

    /** An http(s) address. */
    public static boolean isValid(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static void put(String key, String value) {
        // ConcurrentHashMap refuses null keys and values, so such pairs are dropped.
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    public static String get(String key) {
        // ConcurrentHashMap.get would throw on a null key, hence this check.
        return key == null ? null : values.get(key);
    }
}
