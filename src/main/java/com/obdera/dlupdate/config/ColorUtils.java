package com.obdera.dlupdate.config;

import android.graphics.Color;

/**
 * Whether a colour is light enough to need dark text on it.
 */
public class ColorUtils {

    public static boolean isLight(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance >= 0.5;
    }
}
