/*
 * Tracks whether the app is in the foreground from activity callbacks and reacts when it crosses
 * between foreground and background. Resume and pause counts decide foreground. When a stop leaves
 * the app in the background, it hides the log-upload window and posts true under
 * "RUN_IN_BACKGROUND"; the next start undoes both and posts false. Starts that are not such
 * returns query for a patch, and created activities may be grayed or trigger the initialization
 * check.
 */
package com.pritaren.postgraduate.app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlpermison.permison.PermissionsActivity;
import com.obdera.kt.router.Router;
import com.obdera.log.Logger;
import com.obdera.router.login.provider.ILoginLifecycleProvider;
import com.pritaren.postgraduate.app.config.AppSettings;
import com.pritaren.postgraduate.app.webbridge.PatchManager;
import com.pritaren.postgraduate.app.webbridge.UiUtils;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.ui.SplashActivity;
import com.pritaren.postgraduate.personal.view.LogUploadFloatWindow;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class AppLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * The counters are static and only grow, so they count across every instance for the whole
     * process.
     */
    private static int resumeCount;
    private static int pauseCount;
    private static int startCount;
    private static int stopCount;
    private long resumedTime;
    private String startedActivityName;
    private String stoppedActivityName;
    private String resumedActivityName;
    private String logTag;
    private static AppLifecycle instance;
    private List<String> whiteListActivities;
    public static Activity currentActivity;
    private boolean inBackground;
    private boolean pendingBackgroundCheck;

    public void setSource(int source) {
        this.source = source;
    }

    private int source;

    public static AppLifecycle getInstance() {
        if (instance == null) {
            instance = new AppLifecycle();
        }
        return instance;
    }
    public AppLifecycle() {
        logTag = getClass().getSimpleName() + "注入信息";
        inBackground = false;
        source = 0;
    }

    public void setLoginSource(String source) {
        // Looks up the login lifecycle provider by route and forwards the string source to it; any
        // other lookup result is only logged.
        Object loginLifecycleProvider = Router.Companion.getInstance().build("/login/loginLifecycle").navigation();

        if (loginLifecycleProvider instanceof ILoginLifecycleProvider) {
            ((ILoginLifecycleProvider) loginLifecycleProvider).onLifecycleEvent(source);
        } else {
            Logger.error(logTag, "设置登录来源失败：原因为：obj 不是 ILoginLifecycleProvider类型");
        }
    }

    /**
     * 是否在前台
     */
    public static boolean isInForeground() {
        // Android pauses the old activity before resuming the new one. Going from A to B moves
        // resumes/pauses from 1/1 to 2/1 (foreground), and pausing B with nothing else resumed
        // gives 2/2 (background).
        return resumeCount > pauseCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil.info(logTag, "=onActivityCreated=" + activity);
        if (!StringUtils.isEmpty(startedActivityName) && !StringUtils.isEmpty(stoppedActivityName)&& startedActivityName.equals(stoppedActivityName)&& isInForeground()) {
            LogUtil.info(logTag, "=mFirstName=" + startedActivityName + "=mLastName=>" + stoppedActivityName);
        }
        // Only after more than three starts in this process; the activity being created is not
        // counted yet, as its start comes after onActivityCreated.
        if (startCount > 3) {
            if (whiteListActivities == null) {
                // The whitelist holds full class names, matching getComponentName().getClassName()
                // below, and is built once on first need.
                whiteListActivities = new ArrayList<>();
                whiteListActivities.add(SplashActivity.class.getName());
                whiteListActivities.add(MainActivity.class.getName());
                whiteListActivities.add(PermissionsActivity.class.getName());

            }
            // 界面不在白名单中时才检查初始化
            if (!whiteListActivities.contains(activity.getComponentName().getClassName())) {
                ((ModelApplication) ModelApplication.getInstance()).checkInitUmeng();
            }
        }
        // The empty default of getViewGrayType never equals "1", so graying needs that value
        // stored.
        if (activity != null && AppSettings.getInstance().getViewGrayType().equals("1")) {
            // 进入APP都置灰
            UiUtils.setGrayscale(activity.getWindow().getDecorView());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startCount += 1;
        startedActivityName = activity.getClass().getSimpleName();

        //从后台回到前台需要执行的逻辑
        if (inBackground) {
            inBackground = false;
            if (LogUploadFloatWindow.getInstance(ModelApplication.getAppContext()).isEnabled()) {
                LogUploadFloatWindow.getInstance(ModelApplication.getAppContext()).showWindow();
            }
            EventBus.getDefault().post(false, "RUN_IN_BACKGROUND");
        } else {
            // Runs on every start that is not a return from background, including moves between
            // activities while the app stays in front.
            PatchManager.queryPatch(false);
        }
        if (pendingBackgroundCheck) {
            pendingBackgroundCheck = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumeCount += 1;
        // Public static handle to the most recently resumed activity.
        currentActivity = activity;
        resumedTime = System.currentTimeMillis();
        resumedActivityName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pauseCount += 1;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopCount += 1;
        stoppedActivityName = activity.getClass().getSimpleName();
        // During a move from A to B, B resumes before A stops, so counts are 2/1 and nothing
        // happens. Stopping the last visible activity after its pause leaves 2/2 and marks the
        // background.
        if (!isInForeground()) {
            inBackground = true;
            pendingBackgroundCheck = true;
            // 从前台到台进入后台
            if (LogUploadFloatWindow.getInstance(ModelApplication.getAppContext()).isEnabled()) {
                LogUploadFloatWindow.getInstance(ModelApplication.getAppContext()).dismissWindow();
            }
            EventBus.getDefault().post(true, "RUN_IN_BACKGROUND");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.info(logTag, "=onActivityDestroyed=" + activity);
    }

}
