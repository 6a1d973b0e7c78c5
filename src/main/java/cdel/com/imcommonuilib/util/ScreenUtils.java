/*
 * Returns the screen width in pixels from the context's display metrics.
 */
package cdel.com.imcommonuilib.util;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
