// Stand-in for the notch-screen library's ScreenUtil (com.notch.core.util): orientation from DisplayMetrics.
package com.notch.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static boolean isPortrait(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels >= dm.widthPixels;
    }
}
