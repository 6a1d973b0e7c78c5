package com.bokecc.common.utils;

import android.content.Context;

/**
 * Stand-in for the CC SDK common library's screen helper (the library can't be had here).
 */
public class ScreenUtil2 {
    public static int dip2px(Context context, float dp) {
        return a_2.a(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return a_2.b(context);
    }

    public static int getStatusBarHeight(Context context) {
        return a_2.c(context);
    }
}
