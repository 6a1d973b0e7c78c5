/*
 * Looks up the app's identity strings from a Context, returning a fixed fallback instead of
 * throwing when the lookup fails.
 */
package com.pritaren.liveplus.util;

import android.content.Context;

import com.pritaren.liveplus.R;

public class AppUtil {
    /**
     * 获取appId
     *
     * @param context Context
     * @return app id
     */
    public static String getAppId(Context context) {
        String pkName;
        try {
            // processName defaults to the package name unless the manifest sets a separate
            // process; a null context lands in the catch and yields "".
            pkName = context.getApplicationInfo().processName;
        } catch (Exception e) {
            e.printStackTrace();
            pkName = "";
        }
        return pkName;
    }

    /**
     * 获取app名称
     *
     * @param context Context
     * @return app name
     */
    public static String getAppName(Context context) {
        String appName = "应用";
        try {
            appName = context.getString(R.string.app_name);
        } catch (Exception e) {
        }
        return appName;
    }
}
