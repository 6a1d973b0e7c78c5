/*
 * Singleton front door for the live SDK. initLiveSDK keeps the application as its context, sets up
 * logging, initializes LiveMMKV and then hands off to DLLiveManager, which initializes each
 * backend SDK. getContext returns null until initLiveSDK has run.
 */
package com.obdera.dllivesdk;

import android.app.Application;
import android.content.Context;

import com.obdera.d.LogConfig;
import com.obdera.log.Logger;
import com.pritaren.liveplus.util.LiveMMKV;

/**
 * 功能：sdk对外的总入口，用个单例模式就可以
 */
public class DLLiveEngine {
    private String TAG = DLLiveEngine.class.getSimpleName();
    private Context context;
    private static DLLiveEngine dlLiveEngine;

    private DLLiveEngine() {
    }

    public static DLLiveEngine getInstance() {
        if (dlLiveEngine == null) {
            // The lock is the DLLiveManager class object, the same lock DLLiveManager.getInstance
            // uses.
            synchronized (DLLiveManager.class) {
                if (dlLiveEngine == null) {
                    dlLiveEngine = new DLLiveEngine();
                }
            }
        }
        return dlLiveEngine;
    }

    /**
     * 初始化直播sdk
     */
    public void initLiveSDK(Application application, boolean isDebug) {
        this.context = application;
        // Must come after the context assignment, because initDlllog passes context to
        // Logger.init.
        initDlllog();
        LiveMMKV.init(application);
        DLLiveManager.getInstance().initLiveSDK(application, isDebug);
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * 初始化日志
     */
    private void initDlllog() {
        // Setup is skipped when Logger already has a config. Otherwise debug is set off, whatever
        // isDebug was.
        if (Logger.getConfig() == null) {
            LogConfig logConfig = new LogConfig.Builder()
                    .setDebug(false)
                    .build();
            Logger.init(context, logConfig);
        }
    }

}
