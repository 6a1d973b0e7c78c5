/*
 * Every load goes through Glide and is bound to the target view's context, never to the context
 * passed in. The picker's three simple hooks forward to the static String loader. The long-image
 * hook loads a bitmap into a custom target, which reports start and end to the picker's callback
 * and chooses for each bitmap which view draws it. The static helpers each add one thing to a
 * plain load: a null-Uri skip, a circle crop or rounded corners.
 */
package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/** Glide loads for the chat kit, and the image engine the photo picker's gallery draws with. */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // The passed context is unused; Glide is bound to the ImageView's context, so the request
        // follows that view's lifecycle.
        loadImage(imageView, url);
    }

    @Override
    public void loadImage(Context context, String url, final ImageView imageView, final SubsamplingScaleImageView longImageView,
                          final OnImageCompleteCallback callback) {
        // Decoding as a Bitmap rather than a Drawable lets setResource hand the same result either
        // to the subsampling view or to the plain ImageView.
        Glide.with(imageView.getContext()).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // The callback is optional; with null the load still runs and only the loading
                // indicator is left alone, while failure and success both hide it.
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(Bitmap resource) {
                // The long-image view is used only when it exists, is visible and a bitmap
                // arrived; a null resource always goes to the ImageView.
                if (resource != null && longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setImage(ImageSource.bitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        loadImage(imageView, url);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        loadImage(imageView, url);
    }

    public static void loadImage(ImageView imageView, Uri uri) {
        // A null Uri returns before any request, leaving the view's current image as it is.
        if (uri == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(uri).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadCircleImage(ImageView imageView, Uri uri) {
        Glide.with(imageView.getContext()).load(uri).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadCircleImage(ImageView imageView, String url, int placeholder) {
        // The same resource id serves as the placeholder while loading and as the image shown on
        // error.
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    public static void loadCornerImage(ImageView imageView, String url, RequestListener listener, float radius) {
        // The radius is truncated to whole pixels and kept at least 1: 0.6 becomes 0 and then 1,
        // while 12.9 becomes 12; the listener sees the load's success or failure.
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, (int) radius))))
                .listener(listener).into(imageView);
    }
}
