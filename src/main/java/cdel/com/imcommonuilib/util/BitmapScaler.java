/*
 * Scales a bitmap to the screen width while keeping its aspect ratio; a null context or bitmap
 * gives null.
 */
package cdel.com.imcommonuilib.util;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapScaler {


    public static Bitmap scaleToScreenWidth(Context context, Bitmap bitmap){
        if (context == null || bitmap == null){
            return null;
        }

        int width = ScreenUtils.getScreenWidth(context);
        // Integer math, truncated: a 200x100 bitmap on a 1080-pixel screen gives 1080x540.
        int height = width * bitmap.getHeight() / bitmap.getWidth();

        return Bitmap.createScaledBitmap(bitmap, width,
                height, true);
    }

}
