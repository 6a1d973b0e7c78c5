package com.obdera.businesscommon.helper;

import android.graphics.drawable.Drawable;

/**
 * Resource look-ups through the application context that ViewUtil.init keeps.
 */
public class ResUtils {
    private ResUtils() {
    }

    public static String getString(int resId) {
        return ViewUtil.getResources().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return ViewUtil.getResources().getString(resId, args);
    }

    public static int getInteger(int resId) {
        return ViewUtil.getResources().getInteger(resId);
    }

    public static int getColor(int resId) {
        return ViewUtil.getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ViewUtil.getDrawable(resId);
    }

    /** A dimension in px. */
    public static int getDimen(int resId) {
        return ViewUtil.getResources().getDimensionPixelSize(resId);
    }

    public static int getDimension(int resId) {
        return (int) ViewUtil.getResources().getDimension(resId);
    }

    /** A dimension resource (such as a font level's R2.Dimen size) in whole px. */
    public static int toPx(int resId) {
        return getDimen(resId);
    }
}
