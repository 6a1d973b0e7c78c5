package com.obdera.web.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.obdera.web.widget.X5WebView;

/**
 * The page's notification-permission calls and the refresh of a page when its screen comes back.
 */
public class WebStateHelper {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationUtil.isNotificationEnabled(context);
    }

    /**
     * Answers the page's fetchAppNotificationPermissions call: "1" enabled, "0" not.
     */
    public static void sendNotificationStatus(X5WebView webView, String status) {
        if (webView != null) {
            webView.loadJs("javascript:fetchAppNotificationPermissionsResult('" + status + "')");
        }
    }

    /**
     * Opens the app's notification settings.
     */
    public static void openNotificationSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A page can be refreshed only while there is a network.
     */
    public static boolean canRefresh(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the page that the user came back from the settings (status "2"), with the current
     * notification status, so it can refresh what it shows.
     */
    public static void refresh(X5WebView webView, String status) {
        if (webView == null) {
            return;
        }
        sendNotificationStatus(webView, isNotificationEnabled(webView.getContext()) ? "1" : "0");
        webView.loadJs("javascript:openAppNotificationPermissionsResult('" + status + "')");
    }
}
