/*
 * Static shortcuts over Context.getString with format args and over ContextCompat.getColor.
 */
package com.obdera.liveplus.gift.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Resource lookups for the gift views.
 */
public class ResourceUtil {
    public static String getString(Context context, int resId, Object... args) {
        // args fill the string's format placeholders.
        return context.getString(resId, args);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
