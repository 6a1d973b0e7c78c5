/*
 * Gives ImageOptions a second builder name. Its Builder forwards placeholder, error and transform
 * to an ImageOptions.Builder and wraps what that builds, but it has no size setter.
 */
package com.obdera.imageloadlib.options;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/**
 * The image options under this name: the one type is ImageOptions.
 */
public class DisplayImageOptions extends ImageOptions {
    /**
     * Takes over every field of the built options through the ImageOptions copy constructor.
     */
    private DisplayImageOptions(ImageOptions options) {
        super(options);
    }

    public static class Builder {
        private final ImageOptions.Builder builder = new ImageOptions.Builder();

        public Builder placeholder(int resId) {
            builder.placeholder(resId);
            return this;
        }

        public Builder error(int resId) {
            builder.error(resId);
            return this;
        }

        public Builder transform(Transformation<Bitmap> transformation) {
            builder.transform(transformation);
            return this;
        }

        /**
         * Each build wraps a fresh copy, so later setter calls don't change options already built.
         */
        public DisplayImageOptions build() {
            return new DisplayImageOptions(builder.build());
        }
    }
}
