/*
 * Makes an activity's status bar transparent on Android 5 and later; earlier versions are left
 * unchanged.
 */
package com.obdera.dlconfig.core.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/** Status bar set-up. */
public class StatusBarUtil {
    protected StatusBarUtil() {
    }

    /** Lets the page draw behind a transparent status bar. */
    public static void initStatusBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect with this flag, which lets the window draw the
        // system bar background.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
