package com.obdera.imageloadlib.options;

/**
 * The image options under this name (loading image only): the one type is ImageOptions.
 */
public class OnDefinitionSelectListener extends ImageOptions {
    private OnDefinitionSelectListener(ImageOptions options) {
        super(options);
    }

    public static class Builder {
        private final ImageOptions.Builder builder = new ImageOptions.Builder();

        public Builder setLoadingResource(int resId) {
            builder.placeholder(resId);
            return this;
        }

        public OnDefinitionSelectListener build() {
            return new OnDefinitionSelectListener(builder.build());
        }
    }
}
