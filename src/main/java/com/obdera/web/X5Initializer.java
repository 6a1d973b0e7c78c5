/*
 * Prepares the X5 web kernel: optionally enables its private classloader setting, starts the X5
 * environment with the caller's callback, then runs WebInitializer. The two-argument form always
 * enables the setting.
 */
package com.obdera.web;

import android.content.Context;

import com.obdera.web.util.WebInitializer;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.Map;

public class X5Initializer {

    public static void initX5(Context context, QbSdk.PreInitCallback callback) {
        initX5(context, callback, true);
    }

    public static void initX5(Context context, QbSdk.PreInitCallback callback, boolean usePrivateClassLoader) {
        if (usePrivateClassLoader) {
            // The setting goes through initTbsSettings before initX5Environment runs, so it is in
            // place when the environment starts.
            Map<String, Object> inftpConfig = new HashMap<>();
            inftpConfig.put("use_private_classloader", true);
            QbSdk.initTbsSettings(inftpConfig);
        }
        QbSdk.initX5Environment(context, callback);
        WebInitializer.init();
    }
}
