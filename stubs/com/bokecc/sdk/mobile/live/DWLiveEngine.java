package com.bokecc.sdk.mobile.live;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the CC (bokecc) live SDK engine, which can't be had here. It only keeps the
 * application context that init was given; no media or network work is done.
 */
public class DWLiveEngine {
    private static DWLiveEngine instance;
    private final Context context;
    private final boolean openLog;

    private DWLiveEngine(Context context, boolean openLog) {
        this.context = context;
        this.openLog = openLog;
    }

    public static void init(Application application, boolean isOpenLog, boolean isOpenHttpDns) {
        if (instance == null) {
            instance = new DWLiveEngine(application, isOpenLog);
        }
    }

    /** Null until init ran. */
    public static DWLiveEngine getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public boolean isOpenLog() {
        return openLog;
    }
}
