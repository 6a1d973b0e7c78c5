package com.obdera.imageloadlib.listener;

import android.graphics.drawable.Drawable;

/**
 * The stages of one load into an ImageView (ImageLoadTarget reports them).
 */
public interface ImageLoadListener {
    void onLoadStarted();

    void onLoadSuccess(Object resource);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadCancelled(Drawable placeholder);
}
