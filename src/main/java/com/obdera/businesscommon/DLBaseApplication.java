/*
 * Abstract base Application that stores itself and its context in static fields during onCreate,
 * then initializes ViewUtil and ApiCacheHelper, so other code can reach the app without being
 * handed a Context. It exposes the shared DLActivityManager singleton under two getters. It also
 * works out whether the current process is the app's main process by comparing the process name,
 * read from /proc, with the package name, and caches that answer after the first check.
 */
package com.obdera.businesscommon;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.obdera.businesscommon.helper.ApiCacheHelper;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.log.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * App父类
 *
 */
public abstract class DLBaseApplication extends Application {
    public final String tag = "DLBaseApplication";

    /**
     * Assigned in onCreate, so getInstance() returns null until the framework has created the
     * Application.
     */
    private static DLBaseApplication instance;



    public static String DEFAULT_KEY = "kjydkt1";
    public static Context appContext;
    /** App id and app name sent with requests (the config's appkey / appname). */
    public static String appId = "";
    public static String appName = "";
    /** Site name of the app's config, e.g. "@cnedu.cn". */
    public static String domainSuffix = "";

    public static DLBaseApplication getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //创建全局上下文
        appContext = this;
        Logger.info(tag, "创建");
        ViewUtil.init(this);
        // appContext is assigned above before being passed here; reordering these lines would hand
        // ApiCacheHelper a null context on first launch.
        ApiCacheHelper.init(appContext);
    }


    /**
     * 获取Activity管理器，用于退出整个APP
     *
     * @return
     */
    public DLActivityManager getActivityManager() {
        return DLActivityManager.getInstance();
    }

    /**
     * The stack the base activities register themselves in: the same manager as getActivityManager().
     */
    public DLActivityManager getActivityStack() {
        return getActivityManager();
    }

    /**
     * Both fields are filled together by initProcessInfo; an empty packageName marks the cache as
     * not yet filled.
     */
    private String packageName;
    private boolean mainProcess;

    /**
     * Computes the answer on the first call and caches it; later calls return the stored flag
     * without touching /proc again.
     */
    protected boolean isMainProcess() {
        if (TextUtils.isEmpty(packageName)) {
            initProcessInfo();
        }
        return mainProcess;
    }

    private void initProcessInfo() {
        packageName = this.getApplicationContext().getPackageName();
        String progName = getProcessName(android.os.Process.myPid());
        // A null name (the file could not be read) counts as the main process; otherwise only a
        // name exactly equal to the package name does.
        mainProcess = progName == null || progName.equals(packageName);
    }

    public static String processName;

    /**
     * 进程名获取
     *
     * @param pid
     * @return
     */
    protected static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the process's arguments separated by NUL characters, with
            // no newline, so readLine returns the whole content.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim() strips every char up to U+0020 from both ends, which also removes the
                // trailing NUL characters read from cmdline.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any failure, such as a missing file, falls through to return null once the reader
            // has been closed.
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
