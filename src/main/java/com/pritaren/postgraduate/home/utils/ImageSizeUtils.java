/*
 * Sizes an ImageView for a three-column grid at 4:3, doing nothing on a null context or view.
 */
package com.pritaren.postgraduate.home.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Sizes a list picture to a third of the screen width (less the side margins), at 4:3.
 */
public class ImageSizeUtils {

    public static void setGridImageSize(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // A 1080px-wide screen at density 3 gives (1080 - 120) / 3 = 320px wide and 320 * 3 / 4 =
        // 240px high; the cast truncates any fraction.
        int width = (int) ((screenWidth - 40 * density) / 3);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, width * 3 / 4);
        }
        params.width = width;
        params.height = width * 3 / 4;
        imageView.setLayoutParams(params);
    }
}
