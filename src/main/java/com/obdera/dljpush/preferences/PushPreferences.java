/*
 * Singleton over BasePreference that keeps push state in the "jpush" preferences: the app-running
 * flag, user id, token and platform. init has to run first. Until then every getter returns false
 * or "" and every setter does nothing. init also enables PushManager, resets the app-running flag,
 * and registers lifecycle callbacks that keep the flag true while any activity is alive.
 */
package com.obdera.dljpush.preferences;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.obdera.dlconfig.dlutil.BasePreference;
import com.obdera.dljpush.PushManager;

import java.util.HashSet;
import java.util.Set;
import com.obdera.dljpush.dispatch.PushLogger;

public class PushPreferences extends BasePreference {

    /**
     * 类标识
     */
    private static String TAG = "JpushPreference";
    private static volatile PushPreferences instance;
    /**
     * 推送版本 key
     */
    private static String versionKey = "push_version";

    private static SharedPreferences preferences;

    public void init(Context context) {
        initPreferences(context);
        setEnabled(true);
        // Copies the opened base-class preferences into the static field that every accessor
        // checks. Without it, setAppRun below would do nothing.
        preferences = sharedPreferences;
        // A value left by a process that ended without destroying its activities is stale.
        setAppRun(false);
        // The reset comes first, so from here on only the lifecycle callbacks set the flag to
        // true.
        trackAppRun(context);
    }

    /** Push is on once its preferences are open: PushManager clears notifications from then on. */
    private void setEnabled(boolean enabled) {
        PushManager.getInstance().setEnabled(enabled);
    }

    /**
     * Keeps "app_isrun" true while the app has a live activity, so LaunchHelper launches the app only
     * when it is not running.
     */
    private void trackAppRun(Context context) {
        // If the application context is not an Application, no tracking happens and the flag stays
        // false.
        if (!(context.getApplicationContext() instanceof Application)) {
            return;
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    // Identity hash codes of live activities. For example, create A and B, then
                    // destroy A, and the flag stays true. Destroying B clears it.
                    private final Set<Integer> live = new HashSet<>();

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        live.add(System.identityHashCode(activity));
                        setAppRun(true);
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // remove returns false for an activity created before registration, so
                        // destroying it never clears the flag.
                        if (live.remove(System.identityHashCode(activity)) && live.isEmpty()) {
                            setAppRun(false);
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }
                });
    }

    public void setAppRun(boolean running) {
        if (preferences == null) {
            return;
        }
        // Written with apply, which is asynchronous, while the uid, token and platform setters use
        // commit, which is synchronous.
        preferences.edit().putBoolean(appRunKey, running).apply();
    }

    private static String appRunKey = "app_isrun";

    /**
     * 用户唯一标识
     */
    private static String uidKey = "jpush_uid";
    /**
     * 唯一标识 token
     */
    private static String tokenKey = "jpush_token";
    /**
     * 平台 int
     */
    private static String platformKey = "jpush_platform";

    /**
     * Double-checked locking over the volatile field, so only one instance is built across
     * threads.
     */
    public static PushPreferences getInstance() {
        if (instance == null) {
            synchronized (PushPreferences.class) {
                if (instance == null) {
                    instance = new PushPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * 应用是否在运行
     *
     * @return
     */
    public boolean isAppRun() {
        if (preferences == null) {
            PushLogger.error(TAG, "getAppRun error ,msp null");
            return false;
        }
        return preferences.getBoolean(appRunKey,false);
    }

    /**
     * 保存用户 id
     *
     * @param uid
     */
    public void setJpushUid(String uid) {
        if (preferences == null) {
            PushLogger.error(TAG, "setJpushUid error ,msp null");
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(uidKey, uid);
        editor.commit();
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public String getJpushUid() {
        if (preferences == null) {
            PushLogger.error(TAG, "getJpushUid error ,msp null");
            // An empty string here makes MessageDao.save skip storing and scopes MessageDao
            // queries to uid "".
            return "";
        }
        return preferences.getString(uidKey,"");
    }

    /**
     * 保存唯一标识 token
     *
     * @param token
     */
    public void setJpushToken(String token) {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(tokenKey, token);
        editor.commit();
    }

    /**
     * 保存平台
     *
     * @param platform
     */
    public void setJpushPlatform(int platform) {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(platformKey, platform);
        editor.commit();
    }

    @Override
    protected String getPreferenceName() {
        // Name handed to BasePreference for the preferences file.
        return "jpush";
    }
}
