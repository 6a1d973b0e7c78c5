/*
 * Stand-in for the Umeng common SDK (com.umeng.commonsdk), which can't be had here: it keeps the app key
 * and channel it is initialised with. The device has no OAID service here, so getOaid answers "".
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public interface OnGetOaidListener {
        void onGetOaid(String oaid);
    }

    private static volatile String appKey;
    private static volatile String channel;
    private static volatile boolean initialised;
    private static volatile boolean logEnabled;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        preInit(context, key, channelName);
        initialised = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener != null) {
            listener.onGetOaid("");
        }
    }
}
