/*
 * Thin lookups of strings, string arrays and pixel dimensions, taken either from a given context
 * or from DLBaseApplication.appContext; getString(Context, int) just forwards to getString3.
 */
package com.obdera.baselib.util;

import android.content.Context;

import com.obdera.businesscommon.DLBaseApplication;

public class ResourceUtils {
    public static String getString3(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String getString(Context context, int resId) {
        return getString3(context, resId);
    }

    /**
     * Uses the application context, so DLBaseApplication.appContext must already be set; the same
     * holds for getDimensionPixelSize.
     */
    public static String getString(int resId) {
        return DLBaseApplication.appContext.getResources().getString(resId);
    }

    public static String getFormattedString(Context context, int resId, Object... formatArgs) {
        // formatArgs fill the resource's format placeholders, as in String.format.
        return context.getResources().getString(resId, formatArgs);
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        // Returns the dimension converted to pixels and rounded to an integer, at least 1 for a
        // nonzero value.
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return DLBaseApplication.appContext.getResources().getDimensionPixelSize(resId);
    }

    public static String[] getStringArray(Context context, int resIds) {
        return context.getResources().getStringArray(resIds);
    }
}
