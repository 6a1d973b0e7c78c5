// Stand-in for the TBS X5 SDK (com.tencent.smtt): the X5 core loader. No X5 core can be had, so
// initialisation reports at once that the core is ready and that the X5 view is not used (the
// system web view serves every page), which is what the real SDK reports on a device without it.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    private static final Map<String, Object> settings = new HashMap<>();

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initTbsSettings(Map<String, Object> map) {
        if (map != null) {
            settings.putAll(map);
        }
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static boolean isTbsCoreInited() {
        return false;
    }

    public static int getTbsSdkVersion() {
        return 0;
    }

    public static int getTbsVersion(Context context) {
        return 0;
    }
}
