/*
 * Keeps a comma-separated log of run tags and the app start time in the shared AppPreferences
 * store, reached through a lazily created singleton. recordRun reads the current log and then
 * writes it back extended, replaced or emptied, so every change is a read followed by a write on
 * the "preference_app_run" key.
 */
package com.obdera.businesscommon.apprun;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlconfig.util.StringUtils;

/**
 * app执行记录
 */

public class AppRunRecord {

    private static AppRunRecord instance;

    public static AppRunRecord getInstance() {
        if (instance == null) {
            instance = new AppRunRecord();
        }
        return instance;
    }

    private AppRunRecord() {
    }

    public void recordRun(String runTag) {
        // An empty or null tag wipes the whole log instead of being ignored.
        if (StringUtils.isEmpty(runTag)) {
            getPrefs().putString("preference_app_run", "");

            return;
        }
        String record = getRunRecord();
        if (StringUtils.isEmpty(record)) {
            getPrefs().putString("preference_app_run", runTag);
        } else if (record.length() > 32768) {// 记录大于32k时清空
            getPrefs().putString("preference_app_run", "");

        } else {
            // Example: the log "a,b" plus the tag "c" becomes "a,b,c".
            getPrefs().putString("preference_app_run", record + "," + runTag);
        }
    }

    public void setStartTime(long time) {
        AppPreferences.getInstance().setStartTime(time);
        getPrefs().putLong("preference_app_start_time", time);

    }

    public long getStartTime() {
        return getPrefs().getLong("preference_app_start_time", 0L);
    }

    public String getRunRecord() {
        return getPrefs().getString("preference_app_run", "");

    }

    public long getLongPref(String key) {
        // Returns -1 when the key has never been written.
        return getPrefs().getLong(key, -1L);
    }

    public void putLongPref(String key, long value) {
        getPrefs().putLong(key, value);
    }

    public AppPreferences getPrefs() {
        return AppPreferences.getInstance();
    }
}
