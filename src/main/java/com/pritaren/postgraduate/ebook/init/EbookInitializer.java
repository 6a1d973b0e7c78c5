package com.pritaren.postgraduate.ebook.init;

import android.content.Context;

/**
 * Prepares the e-book module when the process starts: it keeps the application context that the
 * e-book downloads (DownLoadBook) are stored under.
 */
public final class EbookInitializer {
    private static Context appContext;

    private EbookInitializer() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return appContext;
    }
}
