/*
 * Reads screen metrics and configuration from a Context's resources to give orientation, night
 * mode, size class, status bar height and density, and converts between dp and px. The
 * one-argument dpToPx uses the system resources instead, so it works without a Context.
 */
package com.obdera.dlconfig.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Screen size, orientation, density conversions and device kind. */
public class DeviceUtil {
    protected DeviceUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static boolean isPortrait(Context context) {
        // Anything other than landscape counts as portrait, including an undefined orientation.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isNightMode(Context context) {
        // uiMode packs several fields, so masking keeps only the night bits before the comparison.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        // Rounded the same way: 28 px at density 2.75 gives about 10.18 + 0.5, so 10 dp.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the result is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A large or extra-large screen. */
    public static boolean isPad(Context context) {
        // Masking isolates the screen size class, so large and extra-large both pass the
        // comparison.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Whether the device is a phone-style one (the layouts meant for pads are not supported). */
    public static boolean isSupported(Context context) {
        return !isPad(context);
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    /** dp to px with the system's display density, for callers without a context. */
    public static int dpToPx(float dp) {
        // Resources.getSystem needs no Context; the rounding matches dip2px.
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
