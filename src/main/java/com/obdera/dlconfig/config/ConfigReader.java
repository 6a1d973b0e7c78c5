/*
 * Chained setters put each value under its key constant into the base class's static store. The
 * instance from getInstance and core.ConfigReader.get therefore see the same values. init hands
 * the context to ContextHolder, which getContext and other helpers read. Each value is live as
 * soon as its setter runs; build only returns the same object.
 */
package com.obdera.dlconfig.config;

import android.content.Context;

import com.obdera.dlconfig.app.context.ContextHolder;

import java.util.Map;

/** Writes the HTTP settings into the one store that core.ConfigReader reads. */
public class ConfigReader extends com.obdera.dlconfig.core.ConfigReader {
    public static final String RETRY_TIMES = "RETRY_TIMES";
    public static final String TIME_OUT_SECONDS = "TIME_OUT_SECONDS";
    public static final String INTERCEPTOR = "INTERCEPTOR";
    public static final String COMMON_PARAMS = "COMMON_PARAMS";
    public static final String APP_KEY = "APP_KEY";
    public static final String CHANNEL = "CHANNEL";

    private static final ConfigReader instance = new ConfigReader();

    protected ConfigReader() {
    }

    public static ConfigReader getInstance() {
        return instance;
    }

    /**
     * Keeps the application context of the one given; a null context leaves the earlier one in
     * place.
     */
    public static void init(Context context) {
        ContextHolder.setContext(context);
    }

    public static Context getContext() {
        return ContextHolder.getContext();
    }

    public ConfigReader setAppKey(String appKey) {
        put(APP_KEY, appKey);
        return this;
    }

    public ConfigReader setChannel(String channel) {
        put(CHANNEL, channel);
        return this;
    }

    /** The parameters every request carries. */
    public ConfigReader setParams(Map<String, String> params) {
        // The map itself is stored, not a copy, and a null map removes the key.
        put(COMMON_PARAMS, params);
        return this;
    }

    public ConfigReader withParams(Map<String, String> params) {
        return setParams(params);
    }

    public ConfigReader setRetry(int times) {
        // The int is stored boxed as an Integer.
        put(RETRY_TIMES, times);
        return this;
    }

    public ConfigReader setTimeout(int seconds) {
        put(TIME_OUT_SECONDS, seconds);
        return this;
    }

    /**
     * Accepts any key, including ones outside the constants. A null key is ignored and a null
     * value removes the entry.
     */
    public ConfigReader addConfig(String key, Object value) {
        put(key, value);
        return this;
    }

    /**
     * No checks or copying happen here.
     */
    public ConfigReader build() {
        return this;
    }
}
