/*
 * Runs an image path through the e.a.a builder chain, passing a storage directory from
 * getStoragePath. The outcome goes to an OnFileSavedListener: a File handed to the callback is
 * passed to onFileSaved, and problems reach onPathSaved as text.
 */
package com.pritaren.postgraduate.personal.helper;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.obdera.framework.helper.AppLocale;
import com.pritaren.postgraduate.personal.listener.OnFileSavedListener;

import java.io.File;

public class ImageCompressor {
    private Context context;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    public void compressImage(String imagePath, final OnFileSavedListener listener) {
        // Without a context, the listener gets the text "mContext is null" through onPathSaved and
        // nothing else runs.
        if (context == null) {
            if (listener != null) {
                listener.onPathSaved("mContext is null");
            }
            return;
        }

        e.a.a.e_2.a(context)
                .a(imagePath)
                .a(100)
                .b(getStoragePath())
                // 跳过空路径和gif图片
                .a(new e.a.a.b_2() {
                    @Override
                    public boolean a(String s) {
                        // Accepts a path only when it is non-empty and, once lowercased, does not
                        // end in .gif, so PHOTO.GIF is rejected too.
                        return !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif");
                    }
                })
                .a(new e.a.a.f() {
                    @Override
                    public void a() {
                    }

                    @Override
                    public void a(File file) {
                        // The listener is optional; when it is null the result is simply dropped.
                        if (listener != null) {
                            listener.onFileSaved(file);
                        }
                    }

                    @Override
                    public void a(Throwable throwable) {
                        // Failures reach the listener as throwable.toString(), through the same
                        // onPathSaved used for the null-context message.
                        if (listener != null) {
                            listener.onPathSaved(throwable.toString());
                        }
                    }
                }).a();
    }

    public String getStoragePath() {
        // Prefers the external storage root when AppLocale reports one, otherwise the app's
        // internal files directory.
        if (AppLocale.hasExternalStorage()) {
            return Environment.getExternalStorageDirectory().getPath();
        } else {
            return context.getFilesDir().getPath();
        }
    }
}
