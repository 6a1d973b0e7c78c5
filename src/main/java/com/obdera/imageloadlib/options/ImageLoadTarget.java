/*
 * A Glide ImageViewTarget that puts a loaded Drawable or Bitmap into an ImageView and forwards
 * start, success, failure and cancel events to an optional ImageLoadListener. The view's
 * visibility is read once, at construction. If the view was not VISIBLE then, it is shown while a
 * load runs and returned to that saved visibility on success, failure or stop. The loaded flag
 * ties onLoadCleared to the current load, so a cancel is reported only for a load that never
 * finished.
 */
package com.obdera.imageloadlib.options;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obdera.imageloadlib.listener.ImageLoadListener;

/**
 *<pre>
 * 给glide设置的图片加载后的回调
 *</pre>
 */

public class ImageLoadTarget<Z> extends ImageViewTarget<Z> {

    private ImageView imageView;
    private int savedVisibility;
    private boolean hideWhileLoading;
    private boolean loaded = false;
    private ImageLoadListener listener;

    public ImageLoadTarget(ImageView view, ImageLoadListener listener) {
        super(view);
        this.listener = listener;
        bindView(view);
    }

    /**
     * Both INVISIBLE and GONE count as hidden, so either one turns on the show-while-loading
     * behaviour.
     */
    private void bindView(ImageView imageView) {
        this.imageView = imageView;
        this.savedVisibility = imageView.getVisibility();
        if (this.imageView.getVisibility() == View.VISIBLE) {
            hideWhileLoading = false;
        } else {
            hideWhileLoading = true;
        }
    }

    @Override
    protected void setResource(Z z) {
        showResource(z);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // Reset per load so that onLoadCleared reports a cancel only for a load that has neither succeeded
        // nor failed.
        loaded = false;
        if (hideWhileLoading) {
            imageView.setVisibility(View.VISIBLE);
        }
        imageView.setImageDrawable(placeholder);
        if (listener != null) {
            listener.onLoadStarted();
        }
    }

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> glideAnimation) {
        super.onResourceReady(resource, glideAnimation);
        loaded = true;
        showResource(resource);
        if (hideWhileLoading) {
            imageView.setVisibility(savedVisibility);
        }
        if (listener != null) {
            listener.onLoadSuccess(resource);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        loaded = true;
        if (hideWhileLoading) {
            imageView.setVisibility(savedVisibility);
        }
        if (listener != null) {
            listener.onLoadFailed(errorDrawable);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        if (!loaded) {
            // Setting the flag here makes a second clear of the same load skip the cancel
            // callback, so a listener hears about each cancel at most once.
            loaded = true;
            if (listener != null) {
                listener.onLoadCancelled(placeholder);
            }
        }
    }

    // 恢复ImageView原有的可见性
    @Override
    public void onStop() {
        super.onStop();
        // Stopping mid-load would otherwise leave a hidden view forced to VISIBLE.
        if (hideWhileLoading) {
            imageView.setVisibility(savedVisibility);
        }
    }

    /**
     * A null resource, or a type other than Drawable or Bitmap, leaves the view's current image
     * unchanged.
     */
    private void showResource(final Z resource){
        if (resource != null) {
            if (resource instanceof Drawable){
                imageView.setImageDrawable((Drawable) resource);
            }
            if (resource instanceof Bitmap){
                imageView.setImageBitmap((Bitmap) resource);
            }
        }
    }
}
