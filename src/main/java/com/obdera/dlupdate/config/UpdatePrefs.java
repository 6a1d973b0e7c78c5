/*
 * Stores three update-dialog values in app preferences through one shared instance: when the
 * dialog was last shown, which version it showed, and which version was last reported.
 */
package com.obdera.dlupdate.config;

import com.obdera.businesscommon.helper.AppPreferences;

public class UpdatePrefs extends AppPreferences {

    private static UpdatePrefs instance;

    /**
     * The instance is created on the first call, and the same instance is returned afterwards.
     */
    public static UpdatePrefs getInstance(){
        if(instance==null)
            instance = new UpdatePrefs();
        return instance;
    }

    //记录上一次显示弹框的时间
    public long getDialogShowTime() {
        // Returns 0 until a time has been stored; the unit is whatever callers pass to
        // setDialogShowTime.
        return getLong("updateDialogShowTime", 0L);
    }

    public void setDialogShowTime(long value) {
        putLong("updateDialogShowTime", value);
    }

    //记录上一次显示弹框的版本
    public String getDialogShowVersion() {
        // Both version getters return an empty string until a value has been stored.
        return getString("updateDialogShowVersion", "");
    }

    public void setDialogShowVersion(String value) {
        putString("updateDialogShowVersion", value);
    }

    //记录上次升级上报的版本
    public String getReportVersion() {
        return getString("updateReportVersion", "");
    }

    public void setReportVersion(String value) {
        putString("updateReportVersion", value);
    }
}
