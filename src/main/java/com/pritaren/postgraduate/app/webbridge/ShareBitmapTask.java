/*
 * Loads an image URL through ImageLoadHelper and hands a Bitmap to a BitmapCallback, using the
 * launcher icon when loading fails or yields no Bitmap. run only starts the load, so the callback
 * fires whenever the loader reports back, on whatever thread the loader uses. When thumbnail is
 * set, a loaded Bitmap is first shrunk to a fixed thumbnail.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.imageloadlib.listener.ImageLoadListener2;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;

public class ShareBitmapTask implements Runnable{
    /**
     * Public, so callers can reach the activity and callback after construction.
     */
    public Activity activity;
    public BitmapCallback callback;
    private String url;
    private boolean thumbnail;
    private final static String TAG = "ShareBitmapTask";
    public ShareBitmapTask(Activity activity, String url, boolean thumbnail, BitmapCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.url = url;
        this.thumbnail = thumbnail;
    }
    @Override
    public void run() {
        loadBitmap();
    }
    private void loadBitmap() {
        ImageLoadHelper.loadImageCallback(activity, url, new ImageLoadListener2() {
            @Override
            public void onRequestFailed(Throwable e) {
                // On failure the launcher icon is handed to the callback instead.
                LogUtil.d(TAG, "downloadShareBitmap onRequestFailed");
                e.printStackTrace();
                callback.onBitmapReady(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
            }
            @Override
            public void onLoadSuccess(Object object) {
                // The loaded object is handed over only when it is a Bitmap; otherwise the launcher icon is.
                if (object != null && object instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) object;
                    if (thumbnail) {
                        // extractThumbnail scales and center-crops to exactly 200 by 160 pixels,
                        // so an image that is not 5:4 loses its edges.
                        Bitmap thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, 200, 160);
                        callback.onBitmapReady(thumbBitmap);
                    } else {
                        callback.onBitmapReady(bitmap);
                    }
                }else {
                    callback.onBitmapReady(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
                }
            }
        }, true);
    }
    /**
     * Called from both the success path and the failure path, so a caller gets a bitmap, possibly
     * the icon, either way.
     */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}
