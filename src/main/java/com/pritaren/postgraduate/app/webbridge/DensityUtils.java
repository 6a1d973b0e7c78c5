/*
 * Converts dp to pixels by scaling with the display density and rounding to the nearest pixel, and
 * reads the screen size from the display metrics. dpToPx uses the system resources; the other
 * methods use the given context's resources.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixels, and the screen size in pixels.
 */
public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
