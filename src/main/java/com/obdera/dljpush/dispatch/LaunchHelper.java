/*
 * Launches the app's own package through the inherited startApp, but only when a context is given
 * and the push preferences report the app as not already running.
 */
package com.obdera.dljpush.dispatch;

import android.content.Context;

import com.obdera.dlconfig.util.app.AppLaunchUtil;
import com.obdera.dljpush.preferences.PushPreferences;

/**
 * Description : 应用未运行时启动应用
 */
public class LaunchHelper extends AppLaunchUtil {
    public static void launchApp(Context context) {
        if (context == null) {
            return;
        }
        if (PushPreferences.getInstance().isAppRun()) {
            return;
        }
        String pName = context.getPackageName();
        startApp(context, pName);
    }
}
