/*
 * Decides when PushRemindDialog asks the user to turn on notifications. Every entry point first
 * needs a live activity and notifications reported off by PushManager; otherwise the stored
 * reminder state is cleared and nothing shows. That state, an interval and a last-shown time in
 * PushPreferences, is shared by two cycles: tryRemind, behind the remind-enable, on-resume and
 * on-close entry points, and remindNotificationOnLaunch. Each cycle reads the interval and
 * rewrites it after deciding.
 */
package com.pritaren.postgraduate.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.obdera.log.Logger;
import com.obdera.dljpush.PushManager;

import java.util.Calendar;

public class NotificationReminder {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 fits in int, so the product does not overflow before
     * widening to long.
     */
    public static long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
    public static boolean notificationEnabled_;
    public static boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // 1 means on and 0 means off; any other value is logged and treated as off, which lets the
        // reminder show.
        int state = PushManager.getInstance().isNotificationEnabled(context);
        Logger.debug("PushHelper", "isNotificationEnabled:" + state);
        switch (state) {
            case 1:
                return true;
            case 0:
                return false;
            default:
                Logger.error("PushHelper", "isNotificationEnabled not check");
                return false;
        }
    }

    private static void refreshNotificationState(Activity activity) {
        NotificationReminder.notificationEnabled_ = isNotificationEnabled(activity);
    }

    /**
     * The public tryRemind entry points differ only in the dialog type they pass: 1, 10, 11, 8 or
     * 6.
     */
    public static boolean remindEnableNotification(Activity activity, PushRemindDialog.CancelCallback cancelCallback) {
        return tryRemind(activity, 1,null, cancelCallback);
    }

    public static boolean remindEnableNotificationLater(Activity activity, PushRemindDialog.CancelCallback cancelCallback) {
        return tryRemind(activity, 10,null, cancelCallback);
    }

    public static boolean remindEnableNotificationSoon(Activity activity, PushRemindDialog.CancelCallback cancelCallback) {
        return tryRemind(activity, 11,null, cancelCallback);
    }

    private static boolean tryRemind(Activity activity,int type, DialogInterface.OnDismissListener onDismissListener, PushRemindDialog.CancelCallback cancelCallback) {
        if (canShowReminder(activity)) {
            int interval = PushPreferences.getInstance().getRemindInterval();
            long lastRemindTime = PushPreferences.getInstance().getRemindLastTime();
            // Interval 5 or 30, left by the launch cycle, shows the dialog at once. 7 shows it
            // only after at least 7 whole days. Anything else, such as the unset 0, just records
            // the time and seeds 7. Every shown dialog resets the interval to 7.
            switch (interval) {
                case 5:
                case 30:
                    showReminderDialog(activity,type, onDismissListener, cancelCallback);
                    PushPreferences.getInstance().recordRemindTime();
                    PushPreferences.getInstance().setRemindInterval(7);
                    return true;
                case 7:
                    if (isWithinDays(lastRemindTime, 7)) {
                        return false;
                    }
                    showReminderDialog(activity, type, onDismissListener, cancelCallback);
                    PushPreferences.getInstance().recordRemindTime();
                    PushPreferences.getInstance().setRemindInterval(7);
                    return true;
                default:
                    PushPreferences.getInstance().recordRemindTime();
                    PushPreferences.getInstance().setRemindInterval(7);
                    return false;
            }
        } else {
            PushPreferences.getInstance().clearRemindState();
            return false;
        }
    }

    public static boolean remindNotificationOnResume(Activity activity) {
        return tryRemind(activity, 8,null, null);
    }

    /**
     * Launch cycle on the same stored state: 7 waits 9 days and moves to 5, 5 waits 5 days and
     * moves to 30, and 30 repeats every 30 days. The dialog type is always 7.
     */
    public static boolean remindNotificationOnLaunch(Activity activity) {
        if (canShowReminder(activity)) {
            int interval = PushPreferences.getInstance().getRemindInterval();
            long lastRemindTime = PushPreferences.getInstance().getRemindLastTime();
            switch (interval) {
                case 7:
                    if (isWithinDays(lastRemindTime, 9)) {
                        return false;
                    }
                    showReminderDialog(activity, 7,null, null);
                    PushPreferences.getInstance().recordRemindTime();
                    PushPreferences.getInstance().setRemindInterval(5);
                    return true;
                case 5:
                case 30:
                    if (isWithinDays(lastRemindTime, interval)) {
                        return false;
                    }
                    showReminderDialog(activity, 7,null, null);
                    PushPreferences.getInstance().recordRemindTime();
                    PushPreferences.getInstance().setRemindInterval(30);
                    return true;
                default:
                    PushPreferences.getInstance().recordRemindTime();
                    PushPreferences.getInstance().setRemindInterval(7);
                    return false;
            }
        } else {
            PushPreferences.getInstance().clearRemindState();
            return false;
        }
    }

    /**
     * Counts whole days, truncated: a last time 8.9 days ago gives 8, so with interval 9 this is
     * still true. A last time of 0 gives a very large count and false.
     */
    private static boolean isWithinDays(long lastRemindTime, int interval) {
        long currentTime = System.currentTimeMillis();
        int days = (int) ((currentTime - lastRemindTime) / MILLIS_PER_DAY);
        return days < interval;
    }

    private static void showReminderDialog(Activity activity,int type, DialogInterface.OnDismissListener onDismissListener, PushRemindDialog.CancelCallback cancelCallback) {
        PushRemindDialog dialog = new PushRemindDialog(activity, type,onDismissListener, cancelCallback);
        dialog.show();
    }

    public static boolean remindNotificationOnClose(Activity host) {
        return tryRemind(host, 6,null, null);
    }

    private static boolean canShowReminder(Activity activity) {
        if (isContextGone(activity)) {
            return false;
        }
        refreshNotificationState(activity);
        return !notificationEnabled_;
    }

    public static boolean isContextGone(Context context) {
        // A non-Activity context counts as alive; an Activity counts as gone once it is finishing
        // or destroyed.
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }
            return activity.isDestroyed();
        }
        return false;
    }

    public static int daysSince2020(long timeMillis) {
        Calendar startCal = Calendar.getInstance();
        // The lenient Calendar rolls day 0 to the last day of the previous month. The start keeps
        // the current time of day, and the elapsed milliseconds are divided by MILLIS_PER_DAY and
        // truncated.
        startCal.set(2020, Calendar.JANUARY, 0);

        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(timeMillis);

        return (int) ((currentCal.getTimeInMillis() - startCal.getTimeInMillis()) / MILLIS_PER_DAY);
    }
}
