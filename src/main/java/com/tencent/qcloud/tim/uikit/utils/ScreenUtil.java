/*
 * Converts dp to pixels with the system display density, rounded: at density 2.625, 12dp gives
 * 31.5, so 32px.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

public class ScreenUtil {

    public static int getPxByDp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
