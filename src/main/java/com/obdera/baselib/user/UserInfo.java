package com.obdera.baselib.user;

import com.obdera.businesscommon.settings.SettingsHelper;

/**
 * The logged-in user, as the settings keep it.
 */
public class UserInfo {

    public static String getUserId() {
        return SettingsHelper.getUserId();
    }

    public static String getUserName() {
        return SettingsHelper.getUserName();
    }
}
