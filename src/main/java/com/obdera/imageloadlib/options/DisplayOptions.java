package com.obdera.imageloadlib.options;

/**
 * The image options under this name (loading and error image): the one type is ImageOptions.
 */
public class DisplayOptions extends ImageOptions {
    private DisplayOptions(ImageOptions options) {
        super(options);
    }

    public static class Builder {
        private final ImageOptions.Builder builder = new ImageOptions.Builder();

        public Builder loadingImage(int resId) {
            builder.placeholder(resId);
            return this;
        }

        public Builder errorImage(int resId) {
            builder.error(resId);
            return this;
        }

        public DisplayOptions build() {
            return new DisplayOptions(builder.build());
        }
    }
}
