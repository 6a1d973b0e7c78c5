/*
 * Wraps a TrackApi tracking SDK in a lazily built singleton. The constructor reads the collect and
 * biz hosts from ConfigHolder, initializes the SDK with the channel id and a normalized device id,
 * and sets the app channel, so the app context and services must exist before the first
 * getInstance call. reportDeviceInfo resolves an OAID on an io thread and passes it to
 * sendDeviceInfo, which hands a freshly built config to the SDK. The remaining methods pass
 * switches such as opt-out, auto-track, batch size and user id straight to the SDK.
 */
package com.pritaren.postgraduate.app.analytics;

import android.text.TextUtils;

import com.obdera.analytics.TrackApi;
import com.obdera.analytics.a.DeviceId;
import com.obdera.analytics.b.SdkConfig;
import com.obdera.analytics.e.Logger;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.DeviceIdUtil;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppConfigBase;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {

    private String collectUrl;
    private TrackApi analytics;
    private String channelId;
    private String bizUrl;
    /**
     * This field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance to other threads.
     */
    private static volatile AnalyticsManager instance;

    private AnalyticsManager() {
        // The tracking hosts come from the settings (TRACK_BIZ_URL, TRACK_COLLECT_URL).
        bizUrl = com.obdera.dlconfig.util.ConfigHolder.getInstance().getProperties().getProperty("TRACK_BIZ_URL", "");
        collectUrl = com.obdera.dlconfig.util.ConfigHolder.getInstance().getProperties().getProperty("TRACK_COLLECT_URL", "");
        analytics = TrackApi.getInstance(ModelApplication.getAppContext());
        channelId = UserInfoUtil.getChannelId(ModelApplication.getAppContext());
        DeviceId deviceId = new DeviceId();
        // The id given to init is DeviceInfoHelper's getDeviceId2 value run through
        // DeviceIdUtil.normalize, while sendDeviceInfo reports getMid as the device id.
        deviceId.setId(DeviceIdUtil.normalize(DeviceInfoHelper.getDeviceId2(ModelApplication.instance)));
        analytics.init(channelId, deviceId);
        analytics.setAppChannel(ModelApplication.getServices().getConfig().getChannel());
    }

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class){
                // The second null check inside the lock stops two threads that both saw null from
                // each building an SDK wrapper.
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    public void reportDeviceInfo() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String oaid = DeviceInfoHelper.getStoredOaid();
                // A stored OAID is reused. Only when it is empty is UMConfigure asked, and the
                // fetched value is stored before sending so that later calls skip the lookup.
                if (TextUtils.isEmpty(oaid)) {
                    UMConfigure.getOaid(ModelApplication.getAppContext(), fetchedOaid -> {
                        handleOaid(fetchedOaid);
                    });
                } else {
                    sendDeviceInfo(oaid);
                }
            }

            private void handleOaid(String oaid) {
                DeviceInfoHelper.setStoredOaid(oaid);
                sendDeviceInfo(oaid);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Pushes the current login, device and identity values into the SDK config at the moment of
     * reporting; encryption follows the tracking switch.
     */
    private void sendDeviceInfo(String oaid) {
        boolean trackingEnabled = AppState.isTrackingEnabled();
        String deviceId = DeviceInfoHelper.getMid(ModelApplication.getAppContext());
        String sessionId = AppState.getUid();
        String userId = AppConfig.getInstance().getUserId();
        String imei = DeviceInfoHelper.getImeiCached(ModelApplication.getAppContext());
        String androidId = DeviceInfoHelper.getAndroidId(ModelApplication.getAppContext());
        String mac = DeviceInfoHelper.getMacAddress(ModelApplication.getAppContext());
        // The app name is the string resource behind the application's label.
        String appName = ModelApplication.instance.getString(ModelApplication.instance.getApplicationInfo().labelRes);
        SdkConfig.ConfigBuilder builder = new SdkConfig.ConfigBuilder(channelId, appName, AppConfigBase.APP_ID, deviceId, collectUrl, userId, sessionId, imei, oaid, androidId, mac);
        // The builder takes the tracking switch through encrypt and the fixed
        // AppConfigBase.ENCRYPT through setEncrypt before being handed to updateConfig.
        builder.encrypt(trackingEnabled).setEncrypt(AppConfigBase.ENCRYPT);
        analytics.updateConfig(builder);
    }

    public void setReportEnabled(boolean enable) {
        analytics.setAutoTrack(enable);
    }

    public boolean isEnabled() {
        return analytics.isEnabled();
    }

    public void setUserId(String id) {
        analytics.setUid(id);
    }

    public boolean isOptedOut() {
        return analytics.isOptedOut();
    }

    public void setOptedOut(boolean optedOut) {
        analytics.setOptedOut(optedOut);
    }

    /**
     * Real-time mode means a batch size of 1; otherwise the batch size is 50. isRealTimeMode
     * checks for exactly 1, so a batch size of 10 set elsewhere reads as not real-time.
     */
    public void setRealTimeMode(boolean realtime) {
        if (realtime) {
            analytics.setBatchSize(1);
        } else {
            analytics.setBatchSize(50);
        }
    }

    public boolean isRealTimeMode() {
        return analytics.getBatchSize() == 1;
    }

    public void setLogEnabled(boolean enable) {
        Logger.enabled = enable;
    }

    public void setUserInfo(String name, boolean encrypted) {
        analytics.setUid(name);
        analytics.trackSignUp(encrypted);
    }

    public void clearUserId() {
        analytics.setUid("");
    }

    /**
     * Does nothing unless analytics.isEnabled() is true. Expects a JSON object whose "event" and
     * "properties" strings are both non-empty, with properties itself JSON text; malformed input
     * is only logged.
     */
    public void trackJsonEvent(String json) {
        try {
            if (!analytics.isEnabled()) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            String event = jsonObject.optString("event");
            String properties = jsonObject.optString("properties");
            // Both fields must be non-empty. {"event":"play","properties":""} is dropped without
            // tracking, while a properties value that is not valid JSON throws a JSONException,
            // which is caught below.
            if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(properties)) {
                JSONObject propertiesJson = new JSONObject(properties);
                analytics.trackCodeEventObject(event, propertiesJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
