/*
 * Singleton entry point for logging setup. init always passes true to setup, which stores the
 * context and flag in statics and forwards the flag to CCLog. Only a false flag triggers
 * ErrorHandler.init, the cache sweep and the open report, in that order.
 * BusinessTracker.reportBusiness reads this flag.
 */
package com.bokecc.common.logging;

import android.content.Context;

import com.bokecc.common.cache.BusinessTracker;
import com.bokecc.common.error.ErrorHandler;
import com.bokecc.xlog.CCLog;

import java.util.concurrent.CopyOnWriteArrayList;

public class LogManager {

    private LogManager() {
    }

    public static LogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Deprecated
    public static boolean getDebugMode() {
        return debugMode;
    }

    private static class SingletonHolder {
        public static LogManager INSTANCE = new LogManager();
    }

    /**
     * The statics are assigned before the tracker calls, so reportBusiness already sees the new
     * flag.
     */
    private void setup(Context context, final boolean debugMode) {
        LogManager.context = context;
        LogManager.debugMode = debugMode;
        CCLog.setDebugMode(debugMode);
        if (!debugMode) {
            synchronized (LogManager.this) {
                ErrorHandler.init();
                BusinessTracker.getInstance().cleanCacheDir();
                BusinessTracker.getInstance().reportOpen();
            }
        }
    }

    public void init(Context context) {
        setup(context, true);
    }

    public void terminate() {
        CCLog.onTerminate();
    }

    @Deprecated
    private static boolean debugMode = false;

    public static boolean uploadEnabled = false;

    public static Context context;
    public static CopyOnWriteArrayList<String> pendingLogs = new CopyOnWriteArrayList<String>();

}
