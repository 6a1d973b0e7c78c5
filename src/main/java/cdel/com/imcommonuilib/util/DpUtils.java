/*
 * Converts dp to pixels using the system display density, rounding to the nearest pixel; dp2px
 * only delegates to dpToPx.
 */
package cdel.com.imcommonuilib.util;

import android.content.res.Resources;

public class DpUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
