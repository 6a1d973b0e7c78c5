/*
 * Saves a bitmap as a JPEG file, asks the media scanner to index it and then recycles the bitmap;
 * loading decodes a file back at full size.
 */
package com.pritaren.postgraduate.bitmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.pritaren.postgraduate.app.ui.ModelApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap工具类
 *
 */

public class BitmapUtils {

    /**
     * 保存Bitmap文件
     *
     * @param path
     * @param bm
     */
    public static void saveBitmap(Context context, Bitmap bm, String path) {
        // With a null context nothing is written.
        if (context == null) {
            return;
        }

        File f = new File(path);
        BufferedOutputStream bos = null;
        try {
            // JPEG quality 80 on the 0-100 scale; FileOutputStream overwrites any existing file at
            // path.
            bos = new BufferedOutputStream(new FileOutputStream(f));

            // 将图片已JPEG格式输出
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            // 相册更新
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            if (ModelApplication.getAppContext() != null) {
                // From Android 7 a FileProvider URI with authority package name plus
                // ".fileprovider" is used; getUriForFile throws IllegalArgumentException if no
                // configured provider covers the file, and that is not caught here.
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", f) : Uri.fromFile(f);
                scannerIntent.setData(uri);
                ModelApplication.getAppContext().sendBroadcast(scannerIntent);
            }
            // The bitmap is recycled only on success, so callers must not draw it afterwards;
            // after an IOException it is left unrecycled and only the close in finally runs.
            bos.close();
            // 回收Bitmap资源
            bm.recycle();

        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * 加载Bitmap文件
     *
     * @param path
     */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Full resolution, so a large image takes its full memory; decodeFile returns null when
        // the file is missing or cannot be decoded.
        options.inSampleSize = 1; // 按原尺寸加载
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        return bm;
    }

}
