/*
 * Decides whether to show the notification tip, records when it was closed, and opens the system
 * notification settings. All three read the app context from TUIKit and, before it is set, do
 * nothing or answer false. The close time lives in a private SharedPreferences file, which
 * saveCloseNoticeTime writes and showNotice reads.
 */
package com.tencent.qcloud.tim.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.tencent.qcloud.tim.uikit.TUIKit;

/** The "turn on notifications" tip: shown while notifications are off, at most once a week after a close. */
public class NoticeUtil {
    private static final String SP = "im_notice_tip";
    private static final String KEY_CLOSE_TIME = "close_time";
    /**
     * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private static final long QUIET_MS = 7L * 24 * 60 * 60 * 1000;

    public static boolean showNotice() {
        Context ctx = TUIKit.getAppContext();
        if (ctx == null || NotificationManagerCompat.from(ctx).areNotificationsEnabled()) {
            return false;
        }
        // The close time defaults to 0 when the tip was never closed, so the gap is far past a
        // week and the tip shows.
        long closed = ctx.getSharedPreferences(SP, Context.MODE_PRIVATE).getLong(KEY_CLOSE_TIME, 0);
        return System.currentTimeMillis() - closed > QUIET_MS;
    }

    public static void saveCloseNoticeTime() {
        Context ctx = TUIKit.getAppContext();
        if (ctx != null) {
            ctx.getSharedPreferences(SP, Context.MODE_PRIVATE).edit()
                    .putLong(KEY_CLOSE_TIME, System.currentTimeMillis()).apply();
        }
    }

    public static void gotoNotificationSet() {
        Context ctx = TUIKit.getAppContext();
        if (ctx == null) {
            return;
        }
        Intent intent;
        // Android 8.0 and later have a page for the app's own notification settings, while older
        // versions get the app details page, named by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, ctx.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ctx.getPackageName(), null));
        }
        // This flag is needed because the intent is started from the application context, not from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
