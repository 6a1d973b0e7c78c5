package com.obdera.dlconfig.config.app;

import android.content.Context;

import com.obdera.dlconfig.app.context.ContextHolder;
import com.obdera.dlconfig.util.ConfigHolder;

/** The context and base host for clients. */
public class AppConfig {
    protected AppConfig() {
    }

    /** The application context that network clients are configured with. */
    public static Context get() {
        return ContextHolder.getContext();
    }

    /** The course API host, the setting "courseapi". */
    public static String getBaseUrl() {
        return ConfigHolder.getInstance().getProperty("courseapi", "");
    }
}
