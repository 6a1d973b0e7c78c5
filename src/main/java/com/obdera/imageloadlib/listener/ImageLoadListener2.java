package com.obdera.imageloadlib.listener;

/**
 * Result of an image load or download: the loaded object (Drawable, Bitmap or File) or the failure.
 */
public abstract class ImageLoadListener2<T> {
    public void onLoadStarted() {
    }

    public abstract void onLoadSuccess(T result);

    public abstract void onRequestFailed(Throwable cause);
}
