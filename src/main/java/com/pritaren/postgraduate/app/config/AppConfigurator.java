/*
 * Fills the shared AppConfigBase fields with release-build values; initialize must run before any
 * code relies on them, or readers see the declared defaults instead.
 */
package com.pritaren.postgraduate.app.config;

import android.content.Context;

import com.pritaren.postgraduate.app.webbridge.UpdateConfig;

public class AppConfigurator {
    public static void initialize(Context context) {
        AppConfigBase.debug = false;
        AppConfigBase.appPackageName = "com.pritaren.postgraduate";
        AppConfigBase.channel = "release";
        AppConfigBase.versionCode = 90000;
        AppConfigBase.versionName = "9.0.0";
        AppConfigBase.useNetCache = false;
        AppConfigBase.showWebsiteButton = false;
        AppConfigBase.showAppButton = false;
        AppConfigBase.showLog = true;
        AppConfigBase.useHotfix = true;
        // The only value here that depends on the Context; every other assignment is a fixed
        // constant.
        AppConfigBase.ignoreUpdate = UpdateConfig.isUpdateIgnored(context);
        AppConfigBase.showSkyBlue = true;
    }
}
