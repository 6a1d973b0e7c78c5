/*
 * Reads the physical screen size through the context in ContextHolder to judge tall screens.
 * Whether a navigation bar is shown comes from a platform resource.
 */
package com.obdera.dlconfig.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.obdera.dlconfig.app.context.ContextHolder;

/** Screen shape. */
public class DeviceScreenUtils {
    protected DeviceScreenUtils() {
    }

    private static DisplayMetrics real() {
        DisplayMetrics m = new DisplayMetrics();
        Context c = ContextHolder.getContext();
        // Without a context the metrics stay zero, and isFullScreenDevice then returns false.
        WindowManager wm = c == null ? null : (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(m);
        }
        return m;
    }

    /** The screen is taller than 16:9 (an edge-to-edge device). */
    public static boolean isFullScreenDevice() {
        DisplayMetrics m = real();
        // The sides are sorted, so orientation does not matter: 2340x1080 and 1080x2340 both give
        // 2340/1080 ≈ 2.17, which is true, while 1920x1080 gives 1.78, which is false.
        int w = Math.min(m.widthPixels, m.heightPixels);
        int h = Math.max(m.widthPixels, m.heightPixels);
        return w > 0 && h / (float) w >= 1.97f;
    }

    /** The app area is shorter than the real screen by a navigation bar. */
    public static boolean hasNavigationBar() {
        Context c = ContextHolder.getContext();
        if (c == null) {
            return false;
        }
        // Reads the platform bool config_showNavigationBar. An id of 0 means the resource is
        // absent, and false is returned.
        int id = c.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && c.getResources().getBoolean(id);
    }
}
