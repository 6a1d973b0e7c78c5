/*
 * Shows short or long toasts from any thread by posting to the main looper. With no app context,
 * the message is dropped without notice.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ToastUtil {

    public static void toastLongMessage(final String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    public static void toastShortMessage(final String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    private static void toast(final String message, final int duration) {
        if (TUIKit.getAppContext() == null) {
            return;
        }
        // A new main-looper Handler is made per call, so callers on worker threads need no looper
        // of their own.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TUIKit.getAppContext(), message, duration).show();
            }
        });
    }
}
