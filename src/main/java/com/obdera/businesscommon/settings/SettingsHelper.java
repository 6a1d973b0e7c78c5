/*
 * Static facade over the AppPreferences singleton; each method forwards to one preference
 * accessor. The accessor names do not always match: user name uses Uusid, user id uses UserName,
 * token uses Sid, school id uses UserSex, real name uses UserNickName, phone uses ProtalUserName.
 */
package com.obdera.businesscommon.settings;

import com.obdera.businesscommon.helper.AppPreferences;

public class SettingsHelper {

    public static boolean isLoggedIn() {
        return AppPreferences.getInstance().isLogin();
    }

    public static void setLoggedIn(Boolean loggedIn) {
        // Unboxing a null Boolean throws NullPointerException here.
        AppPreferences.getInstance().setLogin(loggedIn.booleanValue());
    }

    public static String getUserName() {
        // Reads the Uusid preference, the same one setUserName writes.
        return AppPreferences.getInstance().getUusid();
    }

    public static void setUserName(String userName) {
        AppPreferences.getInstance().setUusid(userName);
    }

    public static String getUserId() {
        // Reads the UserName preference, the same one setUserId writes.
        return AppPreferences.getInstance().getUserName();
    }

    public static void setUserId(String userId) {
        AppPreferences.getInstance().setUserName(userId);
    }

    public static String getUserToken() {
        return AppPreferences.getInstance().getSid();
    }

    public static void setUserToken(String userToken) {
        AppPreferences.getInstance().setSid(userToken);
    }

    public static void setSchoolId(String schoolId) {
        // Written into the UserSex preference slot.
        AppPreferences.getInstance().setUserSex(schoolId);

    }

    public static void setRealName(String realName) {
        AppPreferences.getInstance().setUserNickName(realName);
    }

    public static void setPhone(String phone) {
        AppPreferences.getInstance().setProtalUserName(phone);
    }


    /** The logged-in flag (the same flag as isLoggedIn). */
    public static boolean isLogin() {
        return AppPreferences.getInstance().isLogin();
    }

    public static void setLogin(boolean login) {
        AppPreferences.getInstance().setLogin(login);
    }

    /** The session id (the user token). */
    public static void setSid(String sid) {
        // Goes through setUserToken, so the session id and the user token are one stored value.
        setUserToken(sid);
    }

    public static String getUid() {
        return AppPreferences.getInstance().getUid();
    }
}
