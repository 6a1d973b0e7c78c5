package com.obdera.dlconfig.app;

import android.content.Context;

import com.obdera.dlconfig.app.context.ContextHolder;

/** The application context under the config name. */
public class ConfigReader extends com.obdera.dlconfig.core.ConfigReader {
    protected ConfigReader() {
    }

    public static Context getContext() {
        return ContextHolder.getContext();
    }
}
