package com.obdera.dlconfig.app.context;

import android.content.Context;

/** The application context, kept once the app hands it over at start. */
public class ContextHolder {
    private static Context context;

    protected ContextHolder() {
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }
}
