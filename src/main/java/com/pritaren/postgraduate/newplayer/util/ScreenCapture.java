/*
 * Makes one screenshot from a granted projection result. startCapture turns the stored resultCode
 * and Intent into a MediaProjection, mirrors the screen into an ImageReader through a virtual
 * display, converts the first frame to a Bitmap, and then releases the display, projection and
 * reader.
 */
package com.pritaren.postgraduate.newplayer.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.obdera.framework.BaseVolleyApplication;

import java.nio.ByteBuffer;

/**
 * Takes one frame of the screen through the MediaProjection the user granted (the result of the
 * capture-intent request) and hands it to the callback on the main thread; null when none came.
 */
public class ScreenCapture {

    public interface CaptureCallback {
        void onCaptured(Bitmap bitmap);
    }

    private final int resultCode;
    private final Intent data;

    public ScreenCapture(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * The callback runs at once on the calling thread when no projection can be made, and
     * otherwise later through the main-looper handler.
     */
    public void startCapture(final CaptureCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        MediaProjection projection = null;
        try {
            MediaProjectionManager manager = (MediaProjectionManager) BaseVolleyApplication.context
                    .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // A null Intent or a missing service skips getMediaProjection; an exception is printed
            // and also leaves projection null.
            projection = data == null || manager == null ? null : manager.getMediaProjection(resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (projection == null) {
            callback.onCaptured(null);
            return;
        }
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        final ImageReader reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        final MediaProjection running = projection;
        final VirtualDisplay display = projection.createVirtualDisplay("screen-capture", width, height,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, handler);
        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                // Clearing the listener first stops later frames from running this block again, so
                // the callback fires once.
                imageReader.setOnImageAvailableListener(null, null);
                Bitmap bitmap = null;
                Image image = imageReader.acquireLatestImage();
                if (image != null) {
                    Image.Plane plane = image.getPlanes()[0];
                    ByteBuffer buffer = plane.getBuffer();
                    // Rows may be wider than the image: width 1080, pixel stride 4 and row stride
                    // 4352 give 32 bytes of padding, so the padded bitmap is 1088 pixels wide and
                    // the crop keeps the first 1080.
                    int rowPadding = plane.getRowStride() - plane.getPixelStride() * width;
                    Bitmap padded = Bitmap.createBitmap(width + rowPadding / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
                    padded.copyPixelsFromBuffer(buffer);
                    bitmap = Bitmap.createBitmap(padded, 0, 0, width, height);
                    image.close();
                }
                // Cleanup runs even when no image was acquired; bitmap then stays null, as in the
                // failure case.
                display.release();
                running.stop();
                imageReader.close();
                callback.onCaptured(bitmap);
            }
        }, handler);
    }
}
