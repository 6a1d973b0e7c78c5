/*
 * Singleton that builds analytics events and hands them to an event cache. init must run first. It
 * stores the app key and device id, picks up the shared SdkConfig and opens the session store. It
 * registers an activity lifecycle tracker when the config's encrypt flag is set, then captures
 * device properties and a session id. Each public track method funnels into trackEvent, which
 * merges the base properties, config-supplied fields, a cached network type and the caller's
 * properties into one JSON event. Config getters and setters delegate to the shared SdkConfig,
 * which is fetched lazily.
 */
package com.obdera.analytics;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.obdera.analytics.a.DeviceId;
import com.obdera.analytics.b.SdkConfig;
import com.obdera.analytics.c.ActivityLifecycleTracker;
import com.obdera.analytics.c.EventCache;
import com.obdera.analytics.d.SessionStore;
import com.obdera.analytics.e.CarrierUtils;
import com.obdera.analytics.e.Logger;
import com.obdera.analytics.e.NetworkUtils;
import com.obdera.analytics.e.TextCodec;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackApi {

    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * constructed instance.
     */
    private static volatile TrackApi instance;

    private SdkConfig config;
    private Context context;
    private EventCache eventCache;
    private ActivityLifecycleTracker activityCallbacks;
    /**
     * Device and app properties captured once by initSessionInfo; trackEvent copies them into each
     * event and never modifies this map.
     */
    private Map<String, Object> superProperties;
    private Map<String, String> libInfo;
    // session id,当前发送跟踪数据本次session的id，使用当前时间戳标识
    private long sessionId;
    /**
     * Set by init even when the app key is empty; until then trackEvent logs and drops every
     * event.
     */
    private boolean initialized;
    private String appKey;
    private DeviceId deviceId;

    /**
     * networkType and networkAvailable are cached by refreshNetworkInfo. lastNetworkCheck starts
     * at 0, so the first refresh always queries NetworkUtils.
     */
    private String networkType;
    private boolean networkAvailable;
    private long lastNetworkCheck;

    /**
     * Loaded from the session store at init and cleared once the first $AppStart event has
     * reported it.
     */
    private boolean firstTimeOpen;
    private boolean optedOut = false;
    private SessionStore sessionStore;

    /**
     * 内部构造函数
     */
    private TrackApi(Context context) {
        // Keeps only the application context, so the singleton does not hold on to the activity or
        // service that was passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * 单例
     */
    public static TrackApi getInstance(Context context) {
        // Once the instance exists, the context argument of later calls is ignored.
        if (instance == null) {
            synchronized (TrackApi.class) {
                if (instance == null) {
                    instance = new TrackApi(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** 初始化SDK
     * @param appKey app key
     * @param deviceId 用户的deviceId	*/
    public void init(String appKey, DeviceId deviceId) {
        // The SDK is marked initialized before the key is checked, so an empty app key is only
        // logged and events are still recorded.
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.initialized = true;
        if (TextUtils.isEmpty(appKey)) {
            Logger.error("AnalyticsTrackApi", "AnalyticsTrackApi  init appKey is empty!");
        }

        // A config already fetched by an earlier getConfig call is kept.
        if (this.config == null) {
            this.setConfig(SdkConfig.getInstance());
        }

        // Must be assigned before initSessionInfo, which reads the first-time flag from it.
        sessionStore = SessionStore.getInstance(context);

        // isEnabled reads the config's encrypt flag, which is true by default.
        if (isEnabled()) {
            this.activityCallbacks = new ActivityLifecycleTracker(context, this);
            ((Application) context.getApplicationContext())
                    .registerActivityLifecycleCallbacks(activityCallbacks);
        }
        // Runs last because buildSystemInfo reads the device id stored above.
        initSessionInfo();
    }

    private void initSessionInfo() {
        superProperties = buildSystemInfo();
        libInfo = buildLibInfo();
        // The session id is the current epoch milliseconds; setSessionId can replace it later.
        sessionId = System.currentTimeMillis();
        firstTimeOpen = sessionStore.isFirstTime();
    }

    private void setConfig(SdkConfig config) {
        this.config = config;
    }

    /**
     * 更新配置
     *
     * @param builder
     */
    public void updateConfig(SdkConfig.ConfigBuilder builder) {
        // applyBuilder overwrites every field, the encrypt flag included. setAutoTrack then
        // registers or unregisters the lifecycle tracker to match the new value.
        getConfig().applyBuilder(builder);
        setAutoTrack(isEnabled());
    }

    private Map<String, String> buildLibInfo() {
        Map<String, String> lib = new HashMap<>();
        lib.put("$lib", "Android");
        lib.put("$lib_version", "2.0.0");
        return lib;
    }

    /**
     * 获取系统信息
     */
    private Map<String, Object> buildSystemInfo() {
        // Values that cannot be read are left out, not filled with placeholders. A failed package
        // lookup drops $app_version, and an empty carrier or device id is omitted.
        Map<String, Object> systemInfo = new HashMap<>();
        // 操作系统
        systemInfo.put("$os", "Android");
        // 操作系统版本
        systemInfo.put("$os_version", (Build.VERSION.RELEASE == null) ? "UNKNOWN" :
                Build.VERSION.RELEASE);
        // app 版本
        try {
            PackageManager manager = this.context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.context.getPackageName(), 0);
            systemInfo.put("$app_version", info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 获取 DisplayMetrics对象
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        // 屏幕宽度（像素）
        int screenWidth = metrics.widthPixels;
        // 屏幕高度（像素）
        int screenHeight = metrics.heightPixels;
        // 屏幕宽度
        systemInfo.put("$screen_width", screenWidth);
        //屏幕高度
        systemInfo.put("$screen_height", screenHeight);
        // 运营商
        String carrier = CarrierUtils.getCarrier(this.context);
        if (!TextUtils.isEmpty(carrier)) {
            systemInfo.put("$carrier", carrier);
        }
        String cuid = "";

        if (deviceId != null) {
            cuid = deviceId.getId();
        }

        if (!TextUtils.isEmpty(cuid)) {
            systemInfo.put("$device_id", cuid);
        }
        return systemInfo;
    }

    /**
     * 自动埋点
     */
    public void trackAutoEvent(String eventName, JSONObject eventProperty) {
        this.trackEvent("autoTrack", eventName, eventProperty);
    }

    /**
     * 代码埋点
     */
    public void trackCodeEvent(String name, Map<String, ?> eventProperty) {
        this.trackEvent("codeTrack", name, new JSONObject(eventProperty));
    }


    public void trackCodeEventObject(String eventName, JSONObject eventProperty) {
        this.trackEvent("codeTrack", eventName, eventProperty);
    }

    public void trackSignUp(boolean isRegister) {
        try {
            JSONObject eventProperty = new JSONObject();
            // Both branches send the same $SignUp event and differ only in the $signUpType value.
            if (isRegister) {
                eventProperty.put("$signUpType", "register");
            } else {
                eventProperty.put("$signUpType", "loign");
            }
            this.trackEvent("codeTrack", "$SignUp", eventProperty);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns silently when not initialized, when isEnabled is false, or when properties are null.
     * Any exception is printed and the event is lost.
     */
    private void trackEvent(String type, String name, JSONObject eventProperty) {
        try {
            if (!this.initialized) {
                Logger.log("AnalyticsTrackApi", "not init!");
                return;
            }
            if (!isEnabled()) {
                return;
            }
            if (eventProperty == null) {
                return;
            }
            // Copies the base properties so per-event values never leak into superProperties.
            JSONObject properties = new JSONObject(this.superProperties);
            // Refreshes first so the $network_type written below is at most two minutes old.
            refreshNetworkInfo();
            properties.put("$session_id", this.sessionId);

            // Each config value is added only when non-empty. An unset app version leaves the
            // $app_version captured by buildSystemInfo in place, and a set one replaces it.
            if (!TextUtils.isEmpty(this.getConfig().getAppName())) {
                properties.put("$app_name", this.getConfig().getAppName());
            }

            if (!TextUtils.isEmpty(this.getConfig().getAppVersion())) {
                properties.put("$app_version", this.getConfig().getAppVersion());
            }

            if (!TextUtils.isEmpty(this.getConfig().getImei())) {
                properties.put("$app_channel", this.getConfig().getImei());
            }

            // $app_key falls back to the init app key. If that is null too, JSONObject.put with a
            // null value removes the key, so the event carries no $app_key.
            if (!TextUtils.isEmpty(this.getConfig().getOaid())) {
                properties.put("$app_key", this.getConfig().getOaid());
            } else {
                properties.put("$app_key", this.appKey);
            }

            if (!TextUtils.isEmpty(this.getConfig().getAndroidId())) {
                properties.put("device_imei", this.getConfig().getAndroidId());
            }

            if (!TextUtils.isEmpty(this.getConfig().getMac())) {
                properties.put("device_oaid", this.getConfig().getMac());
            }

            if (!TextUtils.isEmpty(this.getConfig().getExtraT())) {
                properties.put("device_android_id", this.getConfig().getExtraT());
            }
            if (!TextUtils.isEmpty(this.getConfig().getExtraU())) {
                properties.put("device_mac", this.getConfig().getExtraU());
            }

            long time;
            // Only an $AppStart event carries $is_first_time. Clearing the flag both in memory and
            // in the store means only the first such event reports true.
            if ("$AppStart".equals(name)) {
                properties.put("$is_first_time", this.firstTimeOpen);
                this.firstTimeOpen = false;
                sessionStore.setFirstTime(false);
            }
            properties.put("$network_type", networkType);
            // A caller-supplied time becomes the event timestamp and is removed from the caller's
            // own object, which is changed in place. optLong yields 0 when the value is not a
            // number. Example: time 5000 and k 1 give an event time of 5000 and leave only k.
            if (eventProperty.has("time")) {
                time = eventProperty.optLong("time");
                eventProperty.remove("time");
            } else {
                time = System.currentTimeMillis();
            }
            CarrierUtils.mergeJson(eventProperty, properties);
            JSONObject libInfo = new JSONObject(this.libInfo);
            JSONObject event = new JSONObject();
            event.put("event", name);
            // bdp_uuid and uid sit at the top level of the event, beside event, time, type and
            // lib, not inside properties.
            if (!TextUtils.isEmpty(this.getConfig().getAppChannel())) {
                event.put("bdp_uuid", this.getConfig().getAppChannel());
            }
            if (!TextUtils.isEmpty(this.getConfig().getUid())) {
                event.put("uid", this.getConfig().getUid());
            }
            event.put("time", time);
            event.put("type", type);
            event.put("lib", libInfo);
            event.put("properties", properties);

            // The cache is created on the first tracked event and reused afterwards.
            if (eventCache == null) {
                eventCache = new EventCache(context);
            }
            eventCache.saveEvent(event);//保存当前的event

            // The formatted JSON string is built only when Logger.debug is set.
            if (Logger.debug)
                Logger.log("AnalyticsTrackApi", "trackEvent-->" + TextCodec.format(event.toString() + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshNetworkInfo() {
        // 2 * 60 * 1000 = 120000 ms, so any call within two minutes of the last check reuses the
        // cached values.
        if (System.currentTimeMillis() - lastNetworkCheck >= 2 * 60 * 1000) {
            lastNetworkCheck = System.currentTimeMillis();
            networkType = NetworkUtils.getNetworkType(context);
            networkAvailable = NetworkUtils.isNetworkAvailable(context);
        }
    }

    /**
     * May trigger a refresh, so the answer is at most two minutes stale.
     */
    public boolean isNetworkAvailable() {
        refreshNetworkInfo();
        return networkAvailable;
    }

    /**
     * Falls back to the shared SdkConfig so these accessors work even before init.
     */
    private SdkConfig getConfig() {
        if (this.config == null) {
            this.setConfig(SdkConfig.getInstance());
        }
        return this.config;
    }

    public int getBatchSize() {
        return getConfig().getBatchSize();
    }

    public void setBatchSize(int batchSize) {
        getConfig().setBatchSize(batchSize);
    }

    public int getTimeout() {
        return getConfig().getTimeout();
    }

    /**
     * Returns the session timeout through getSessionTimeout.
     */
    public int getSessionTimeout() {
        return getConfig().getSessionTimeout();
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getBdpUuid() {
        return getConfig().getBdpUuid();
    }

    public void setUid(String uid) {
        getConfig().setUid(uid);
    }

    public void setAppChannel(String appChannel) {
        getConfig().setAppChannel(appChannel);
    }

    public String getUrl() {
        return getConfig().getUrl();
    }

    /**
     * Tracking and the lifecycle tracker follow the config encrypt flag, not isAutoTrack.
     */
    public boolean isEnabled() {
        return getConfig().isEncrypt();
    }

    public boolean isAutoTrack() {
        return getConfig().isAutoTrack();
    }

    public int getCacheLimit() {
        return getConfig().getCacheLimit();
    }

    /**
     * Stores the flag as the config encrypt flag, which isEnabled reads. Unregistering first keeps
     * the tracker from being registered twice.
     */
    public void setAutoTrack(boolean autoTrack) {
        getConfig().setEncrypt(autoTrack);
        Application application = (Application) this.context.getApplicationContext();
        if (this.activityCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(this.activityCallbacks);
        }
        if (autoTrack) {
            // An existing tracker is reused, so re-enabling keeps its state, such as a session
            // timeout set earlier.
            if (this.activityCallbacks == null) {
                this.activityCallbacks = new ActivityLifecycleTracker(this.context, this);
            }
            application.registerActivityLifecycleCallbacks(this.activityCallbacks);
        }
    }

    public boolean isOptedOut() {
        return optedOut;
    }

    public void setOptedOut(boolean optedOut) {
        this.optedOut = optedOut;
    }

    public void setSessionTimeout(int sessionTimeout) {
        // Takes effect only once a tracker exists; otherwise the value is ignored and the config
        // sessionTimeout is unchanged.
        if (this.activityCallbacks != null) {
            this.activityCallbacks.setSessionTimeout(sessionTimeout);
        }
    }
}
