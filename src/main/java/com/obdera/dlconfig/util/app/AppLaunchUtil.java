/*
 * Looks up a package's launch intent and starts it in a new task, doing nothing when the package
 * has none.
 */
package com.obdera.dlconfig.util.app;

import android.content.Context;
import android.content.Intent;

/** Launching the app. */
public class AppLaunchUtil {
    protected AppLaunchUtil() {
    }

    /** Starts the launcher activity of the package. */
    public static void startApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null when the package is not installed or has no launcher activity.
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }
}
