/*
 * Stand-in for the JPush SDK (cn.jpush), which can't be had here. A push service is not rebuilt: this
 * keeps the device's registration id, alias and tags in its own preferences, clears the app's
 * notifications, and hands results and messages to the app's JPushMessageReceiver by the broadcast
 * ACTION_RECEIVE_MESSAGE. deliver() is how a test or a local tool sends the app a message.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class JPushInterface {

    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String KIND = "cn.jpush.standin.KIND";
    public static final String KIND_MESSAGE = "message";
    public static final String KIND_ARRIVED = "arrived";
    public static final String KIND_OPENED = "opened";
    public static final String KIND_DISMISSED = "dismissed";
    public static final String KIND_ALIAS = "alias";
    public static final String KIND_TAGS = "tags";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_CONNECTED = "connected";
    public static final String KIND_COMMAND = "command";

    /** Letters, digits, CJK and _ ! @ # $ & * + = . |, at most 40 bytes. */
    private static final Pattern VALID_TAG = Pattern.compile("[\\w!@#$&*+=.|\\u4e00-\\u9fa5]+");

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        SharedPreferences p = prefs(context);
        p.edit().putBoolean("stopped", false).apply();
        if (!p.contains("registrationId")) {
            p.edit().putString("registrationId", UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
            Intent i = intent(context, KIND_REGISTER);
            i.putExtra("registrationId", getRegistrationID(context));
            context.sendBroadcast(i);
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registrationId", "");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    private static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        Intent i = intent(context, KIND_ALIAS);
        i.putExtra("sequence", sequence);
        i.putExtra("alias", alias);
        context.sendBroadcast(i);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> valid = filterValidTags(tags);
        prefs(context).edit().putStringSet("tags", valid).apply();
        Intent i = intent(context, KIND_TAGS);
        i.putExtra("sequence", sequence);
        i.putExtra("errorCode", valid.size() == (tags == null ? 0 : tags.size()) ? 0 : 6005);
        i.putStringArrayListExtra("tags", new ArrayList<>(valid));
        context.sendBroadcast(i);
    }

    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> out = new LinkedHashSet<>();
        if (tags != null) {
            for (String t : tags) {
                if (t != null && VALID_TAG.matcher(t).matches() && t.getBytes().length <= 40) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    public static void clearLocalNotifications(Context context) {
        clearAllNotifications(context);
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /** 1 when the app's notifications are on, 0 when off. */
    public static int isNotificationEnabled(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled() ? 1 : 0;
    }

    public static void goToAppNotificationSettings(Context context) {
        Intent i = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /** Opens are counted on the push service's side; the stand-in keeps the last one reported. */
    public static void reportNotificationOpened(Context context, String msgId) {
        prefs(context).edit().putString("lastOpened", msgId).apply();
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        reportNotificationOpened(context, msgId);
    }

    /**
     * Delivers a message to the app's receiver as the push service would: kind is KIND_MESSAGE,
     * KIND_ARRIVED, KIND_OPENED or KIND_DISMISSED; extras is the message's JSON extras.
     */
    public static void deliver(Context context, String kind, String msgId, String title, String content, String extras) {
        if (isPushStopped(context)) {
            return;
        }
        Intent i = intent(context, kind);
        i.putExtra("msgId", msgId);
        i.putExtra("title", title);
        i.putExtra("content", content);
        i.putExtra("extras", extras);
        context.sendBroadcast(i);
    }

    private static Intent intent(Context context, String kind) {
        return new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName()).putExtra(KIND, kind);
    }
}
