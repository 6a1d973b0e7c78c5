/*
 * Decodes image files to bitmaps and frees bitmaps, with null taken as nothing to do.
 */
package com.obdera.dlconfig.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Bitmap loading and release. */
public class BitmapUtils {
    protected BitmapUtils() {
    }

    public static Bitmap getBitmap(String path) {
        // decodeFile also gives null when the file is missing or cannot be decoded.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static void recycle(Bitmap bitmap) {
        // A bitmap already recycled is left alone.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
