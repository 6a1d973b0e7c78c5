/*
 * Holds display settings as plain fields, which Builder fills and toRequestOptions turns into
 * Glide RequestOptions, leaving out settings that are zero or null. The protected copy constructor
 * lets subclasses and Builder.build take a snapshot of another instance, so one Builder can
 * produce several independent option objects.
 */
package com.obdera.imageloadlib.options;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * How an image is shown: placeholder and error image (resource ids, 0 for none), the largest size to
 * decode (0 for the view's size) and a bitmap transformation.
 */
public class ImageOptions {
    protected int placeholder;
    protected int error;
    protected int width;
    protected int height;
    protected Transformation<Bitmap> transformation;

    public ImageOptions() {
    }

    /**
     * Copies field by field; the transformation object itself is shared, not duplicated.
     */
    protected ImageOptions(ImageOptions other) {
        placeholder = other.placeholder;
        error = other.error;
        width = other.width;
        height = other.height;
        transformation = other.transformation;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getError() {
        return error;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    /** These options for Glide. */
    public RequestOptions toRequestOptions() {
        RequestOptions options = new RequestOptions();
        // 0 means no placeholder, so none is set.
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        // Size is applied only when both are positive; for example, size(200, 0) sets nothing, and
        // the decode size follows the view.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (transformation != null) {
            options = options.transform(transformation);
        }
        return options;
    }

    public static class Builder {
        /**
         * One mutable instance per builder; every setter writes straight into it.
         */
        protected final ImageOptions options = new ImageOptions();

        public Builder placeholder(int resId) {
            options.placeholder = resId;
            return this;
        }

        public Builder error(int resId) {
            options.error = resId;
            return this;
        }

        /**
         * Both values are stored as given, negatives included; toRequestOptions ignores them
         * unless both are above zero.
         */
        public Builder size(int width, int height) {
            options.width = width;
            options.height = height;
            return this;
        }

        public Builder transform(Transformation<Bitmap> transformation) {
            options.transformation = transformation;
            return this;
        }

        /**
         * Returns a copy, so setters called after build don't alter options already handed out.
         */
        public ImageOptions build() {
            return new ImageOptions(options);
        }
    }
}
