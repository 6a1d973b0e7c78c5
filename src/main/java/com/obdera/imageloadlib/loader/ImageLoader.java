package com.obdera.imageloadlib.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obdera.imageloadlib.listener.ImageLoadListener;
import com.obdera.imageloadlib.listener.ImageLoadListener2;
import com.obdera.imageloadlib.options.ImageLoadTarget;
import com.obdera.imageloadlib.options.ImageOptions;

/**
 * The app's image loading, over Glide: display into an ImageView with placeholder and error image,
 * or load / download for a listener. A model is anything Glide loads (url String, Uri, File,
 * resource id).
 */
public class ImageLoader {

    private ImageLoader() {
    }

    /** Glide sets itself up on first use; nothing to prepare. */
    public static void init() {
    }

    // ---- options ----

    /** defaultRes as placeholder and error image. */
    public static ImageOptions createOptions(int defaultRes) {
        return new ImageOptions.Builder().placeholder(defaultRes).error(defaultRes).build();
    }

    /** Decoded at most maxWidth x maxHeight (0 for the view's size). */
    public static ImageOptions createOptions(int maxWidth, int maxHeight) {
        return new ImageOptions.Builder().size(maxWidth, maxHeight).build();
    }

    public static ImageOptions createOptions(int maxWidth, int maxHeight, Transformation<Bitmap> transformation) {
        return new ImageOptions.Builder().size(maxWidth, maxHeight).transform(transformation).build();
    }

    public static ImageOptions createOptions(int defaultRes, int maxWidth, int maxHeight) {
        return new ImageOptions.Builder().placeholder(defaultRes).error(defaultRes).size(maxWidth, maxHeight).build();
    }

    public static ImageOptions createDefaultOptions(int defaultRes) {
        return createOptions(defaultRes);
    }

    public static ImageOptions defaultOptions(int defaultRes) {
        return createOptions(defaultRes);
    }

    public static ImageOptions buildOptions(int defaultRes) {
        return createOptions(defaultRes);
    }

    public static ImageOptions sizedOptions(int width, int height) {
        return createOptions(width, height);
    }

    // ---- into an ImageView ----

    public static void display(Object model, ImageView view) {
        display(model, view, null, null);
    }

    public static void display(Object model, ImageView view, int placeholder, int error) {
        display(model, view, new ImageOptions.Builder().placeholder(placeholder).error(error).build(), null);
    }

    public static void display(Object model, ImageView view, int placeholder, int error,
                               Transformation<Bitmap> transformation) {
        display(model, view, new ImageOptions.Builder().placeholder(placeholder).error(error)
                .transform(transformation).build(), null);
    }

    public static void display(Object model, ImageView view, ImageOptions options) {
        display(model, view, options, null);
    }

    /**
     * Loads model into view; the placeholder shows meanwhile and the error image on failure, and the
     * listener (may be null) hears the start, the Drawable loaded or the failure.
     */
    public static void display(final Object model, ImageView view, ImageOptions options, final ImageLoadListener2 listener) {
        if (view != null) {
            show(Glide.with(view.getContext()).asDrawable(), model, view, options, listener);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> void show(RequestBuilder<T> builder, final Object model, ImageView view, ImageOptions options,
                                 final ImageLoadListener2 listener) {
        RequestBuilder<T> request = builder.load(model).apply(requestOptions(options));
        request.into(new ImageLoadTarget<T>(view, listener == null ? null : new ImageLoadListener() {
            @Override
            public void onLoadStarted() {
                listener.onLoadStarted();
            }

            @Override
            public void onLoadSuccess(Object resource) {
                listener.onLoadSuccess(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                listener.onRequestFailed(new Exception("image load failed: " + model));
            }

            @Override
            public void onLoadCancelled(Drawable placeholder) {
            }
        }));
    }

    public static void displayImage(Object model, ImageView view, ImageOptions options) {
        display(model, view, options, null);
    }

    public static void displayWithListener(Object model, ImageView view, ImageOptions options, ImageLoadListener2 listener) {
        display(model, view, options, listener);
    }

    public static void load(Object model, ImageView view) {
        display(model, view, null, null);
    }

    public static void load(Object model, ImageView view, ImageOptions options, ImageLoadListener2 listener) {
        display(model, view, options, listener);
    }

    public static void loadImage(Object model, ImageView view) {
        display(model, view, null, null);
    }

    public static void loadImage(Object model, ImageView view, ImageOptions options) {
        display(model, view, options, null);
    }

    /** As display, but the view shows and the listener hears a Bitmap (the web broadcast's pages are measured by it). */
    public static void loadImage(Object model, ImageView view, ImageOptions options, ImageLoadListener2 listener) {
        if (view != null) {
            show(Glide.with(view.getContext()).asBitmap(), model, view, options, listener);
        }
    }

    // ---- for a listener ----

    /** Loads model as a Drawable for the listener (for example to have it in the cache before it shows). */
    public static void loadImage(Context context, Object model, ImageLoadListener2 listener) {
        fetch(Glide.with(context).asDrawable(), model, null, listener, false);
    }

    /** Loads model as a Bitmap for the listener; encrypted is kept for the callers, the images come plain. */
    public static void load(Context context, Object model, ImageOptions options, ImageLoadListener2 listener, boolean encrypted) {
        fetch(Glide.with(context).asBitmap(), model, options, listener, false);
    }

    /** Loads model as a Bitmap for the listener; ignoreCache fetches it again instead of from the caches. */
    public static void loadBitmap(Context context, Object model, ImageOptions options, ImageLoadListener2 listener, boolean ignoreCache) {
        fetch(Glide.with(context).asBitmap(), model, options, listener, ignoreCache);
    }

    /** Downloads model into Glide's disk cache; the listener gets the File. */
    public static void download(Context context, Object model, ImageLoadListener2 listener) {
        fetch(Glide.with(context).downloadOnly(), model, null, listener, false);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> void fetch(RequestBuilder<T> builder, final Object model, ImageOptions options,
                                  final ImageLoadListener2 listener, boolean ignoreCache) {
        RequestOptions requestOptions = requestOptions(options);
        if (ignoreCache) {
            requestOptions = requestOptions.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        builder.load(model).apply(requestOptions).into(new CustomTarget<T>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                if (listener != null) {
                    listener.onLoadStarted();
                }
            }

            @Override
            public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
                if (listener != null) {
                    listener.onLoadSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onRequestFailed(new Exception("image load failed: " + model));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static RequestOptions requestOptions(ImageOptions options) {
        return options == null ? new RequestOptions() : options.toRequestOptions();
    }
}
