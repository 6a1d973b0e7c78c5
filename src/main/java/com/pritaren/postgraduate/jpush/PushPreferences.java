/*
 * Stores push settings in shared preferences through SharedPrefsBase.getPrefs. These are whether
 * push is on, plus the reminder interval and last reminder time that NotificationReminder reads
 * and rewrites. getInstance creates the single instance lazily on first call.
 */
package com.pritaren.postgraduate.jpush;

import android.content.SharedPreferences;

import com.obdera.dlconfig.dlutil.SharedPrefsBase;

public class PushPreferences extends SharedPrefsBase {
    private static final String PUSH_STATUS = "push_status";//推送状态


    private static final String PUSH_REMIND_LAST_TIME = "push_remind_last_time"; // 上次提醒的时间
    private static final String PUSH_REMIND_INTERVAL = "push_remind_interval";  // 提醒的间隔
    protected static PushPreferences instance;

    private PushPreferences() {

    }

    public static PushPreferences getInstance() {
        if (null == instance) {
            instance = new PushPreferences();
        }
        return instance;
    }

    public boolean isPushEnabled() {
        // Push counts as on until false is stored.
        return getPrefs().getBoolean(PUSH_STATUS, true);
    }

    /** The settings screen's name for isPushEnabled. */
    public boolean isPushOpen() {
        return isPushEnabled();
    }


    public int getRemindInterval() {
        // 0 means unset, including after clearRemindState, and falls into the default branch of
        // NotificationReminder's switches.
        return getPrefs().getInt(PUSH_REMIND_INTERVAL, 0);
    }

    public void setRemindInterval(int interval) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(PUSH_REMIND_INTERVAL, interval);
        // commit writes before returning, while the other writers here use apply.
        editor.commit();
    }

    public void recordRemindTime() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(PUSH_REMIND_LAST_TIME, System.currentTimeMillis());
        editor.apply();
    }


    public long getRemindLastTime() {
        return getPrefs().getLong(PUSH_REMIND_LAST_TIME, 0);
    }


    public void clearRemindState() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(PUSH_REMIND_LAST_TIME);
        editor.remove(PUSH_REMIND_INTERVAL);
        editor.apply();
    }
}
