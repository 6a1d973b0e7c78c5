// Stand-in for the common helper library's ScreenUtil (com.helper.common.util): orientation from DisplayMetrics.
package com.helper.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static boolean isPortrait(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels >= dm.widthPixels;
    }
}
