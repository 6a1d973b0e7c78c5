package com.obdera.doquestion.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Formats integer colors as CSS compliant hex string.
 */
public class ColorUtils {


    /**
     * @param color Color value being converted.
     * @return Hex formatted color string "#xxxxxx".
     */
    public static String toHexColor(int color) {
        // The mask drops alpha and %06X zero-pads to six digits, so 0x800000FF gives "#0000FF".
        return String.format("#%06X", (0xFFFFFF & color));
    }


    /**
     * Returns the resource's color as a Hex string "#xxxxxx".
     *
     * @param colorResId Resource id for the color to retrieve from this context's package.
     */
    public static String getHexColor(Context context, int colorResId) {
        // The same masking applies, so a translucent resource color loses its alpha.
        int resourceColor = ContextCompat.getColor(context, colorResId);
        String hexColor = ColorUtils.toHexColor(resourceColor);
        return hexColor;
    }

}
