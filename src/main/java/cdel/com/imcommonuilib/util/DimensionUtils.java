/*
 * Converts dp to pixels using the context's display density. dip2px rounds to the nearest pixel
 * and toPx truncates, so 1 dp at density 2.75 gives 3 and 2.
 */
package cdel.com.imcommonuilib.util;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int toPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
