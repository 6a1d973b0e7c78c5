package com.obdera.dlconfig.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The HTTP settings that the app writes at start (through config.ConfigReader) and the network code reads, one store with one key each. */
public class ConfigReader {
    private static final Map<String, Object> store = new ConcurrentHashMap<>();

    protected ConfigReader() {
    }

    /** The HTTP setting (RETRY_TIMES, TIME_OUT_SECONDS, INTERCEPTOR, COMMON_PARAMS ...) or null. */
    public static Object get(String key) {
        return key == null ? null : store.get(key);
    }

    public static Object getConfig(String key) {
        return get(key);
    }

    public static Object getValue(String key) {
        return get(key);
    }

    public static void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            store.remove(key);
        } else {
            store.put(key, value);
        }
    }
}
