package com.bokecc.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the CC SDK common library's screen helper (the library can't be had here; its
 * obfuscated name is kept as the app calls it): dp to px, screen size and status-bar height.
 */
public class a_2 {
    /** dp to px, rounded. */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen height in px. */
    public static int a(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Screen width in px. */
    public static int b(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** Status-bar height in px, 0 when the platform gives none. */
    public static int c(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
