/*
 * Records login-related events as log lines under one tag, through a single shared instance. Each
 * method joins its arguments into one message and writes it with Logger.info. Java string
 * concatenation turns a null uid or deviceId into the text "null".
 */
package com.obdera.businesscommonui.analytics.sensors;

import android.content.Context;

import com.obdera.log.Logger;

/**
 * Login analytics events. The analytics service itself is not part of the app; the events are
 * written to the log.
 */
public class SaBaseManager {
    private static final String TAG = "SaBaseManager";
    /**
     * Created eagerly when the class loads, so getInstance returns the same object without any
     * locking.
     */
    private static final SaBaseManager INSTANCE = new SaBaseManager();

    public static SaBaseManager getInstance() {
        return INSTANCE;
    }

    public void trackThirdPartyAuth(Context context) {
        Logger.info(TAG, "third party auth");
    }

    public void trackThirdPartyLogin(Context context, String uid, String deviceId) {
        Logger.info(TAG, "third party login uid=" + uid + " device=" + deviceId);
    }

    public void trackRegister(Context context, String uid, String deviceId) {
        Logger.info(TAG, "register uid=" + uid + " device=" + deviceId);
    }

    public void trackQuickRegister(Context context, String uid, String deviceId) {
        Logger.info(TAG, "quick register uid=" + uid + " device=" + deviceId);
    }

    public void trackLogin(Context context, String uid, String deviceId) {
        Logger.info(TAG, "login uid=" + uid + " device=" + deviceId);
    }
}
