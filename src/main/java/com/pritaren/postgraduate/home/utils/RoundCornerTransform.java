/*
 * A Glide bitmap transformation that clips each corner of a picture to its own radius. Its cache
 * key, equals and hashCode all come from one string of the four radii, so transforms with equal
 * radii share cached results.
 */
package com.pritaren.postgraduate.home.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds each corner of a loaded picture by its own radius in pixels (top left, top right,
 * bottom right, bottom left).
 */
public class RoundCornerTransform extends BitmapTransformation {

    private final float topLeft;
    private final float topRight;
    private final float bottomRight;
    private final float bottomLeft;

    public RoundCornerTransform(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the radii apply in pixels of the bitmap Glide passes
        // in.
        return TransformationUtils.roundedCorners(pool, toTransform, topLeft, topRight, bottomRight, bottomLeft);
    }

    private String key() {
        // For radii 8, 8, 0, 0 the key is "RoundCornerTransform8.0,8.0,0.0,0.0". Glide needs
        // equals, hashCode and the disk cache key to agree, and building all three from this
        // string keeps them in step.
        return "RoundCornerTransform" + topLeft + "," + topRight + "," + bottomRight + "," + bottomLeft;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornerTransform && key().equals(((RoundCornerTransform) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
