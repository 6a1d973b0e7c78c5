/*
 * Reads the orientation from ConfigReader's context; any value other than landscape, including
 * undefined, counts as portrait.
 */
package com.obdera.baselib.util;

import android.content.res.Configuration;

import com.obdera.dlconfig.app.ConfigReader;

public class OrientationUtils {


    /**
     * 判断当前屏幕是否是竖屏
     */
    public static boolean isPortrait() {
        return ConfigReader.getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

}
