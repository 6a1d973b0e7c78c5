package cdel.com.imcommonuilib.util;

import android.content.res.Resources;

public class DpUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
