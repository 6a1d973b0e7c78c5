/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush), which can't be had here: the stand-in has no push
 * channel of its own, so clearing its notifications clears the app's.
 */
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;

public class MiPushClient {
    public static void clearNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}
