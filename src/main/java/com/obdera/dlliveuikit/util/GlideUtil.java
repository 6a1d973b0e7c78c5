/*
 * Loads images into ImageViews with Glide, plain or circle-cropped, always through the application
 * context, so requests follow the app's lifecycle rather than the view's activity.
 */
package com.obdera.dlliveuikit.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading for the live screens.
 */
public class GlideUtil {
    /**
     * Delegates with placeholder 0, which means no placeholder and no error drawable.
     */
    public static void loadImage(ImageView view, String url) {
        loadImage(view, url, 0);
    }

    /** Loads url, with placeholder/error drawable res when it is not 0. */
    public static void loadImage(ImageView view, String url, int placeholder) {
        if (view == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(view.getContext().getApplicationContext()).load(url).apply(options).into(view);
    }

    public static void setCircleImage(ImageView view, String url, int placeholder) {
        if (view == null) {
            return;
        }
        // Circle crop is the only difference from loadImage; the same drawable serves as
        // placeholder and error image, and a null view returns before any request.
        RequestOptions options = RequestOptions.circleCropTransform();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(view.getContext().getApplicationContext()).load(url).apply(options).into(view);
    }
}
