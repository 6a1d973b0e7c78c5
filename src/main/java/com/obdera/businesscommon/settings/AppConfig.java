/*
 * Process-wide mutable settings held in public static fields with no synchronization. The shown
 * defaults are true for isFirstLaunch and useHttps and empty strings for the text fields. The
 * remaining booleans start false and versionCode starts at 0.
 */
package com.obdera.businesscommon.settings;

public class AppConfig {
    public static boolean isFirstLaunch = true;
    public static boolean isAutoLogin;
    public static boolean isPushEnabled;
    public static String userToken = "";
    public static boolean isLogin;
    public static String userId = "";
    public static boolean isTeacher;
    public static String userName = "";
    public static int versionCode;
    /** Whether the gateway is called over https (the app default, as GlobalConfig.useHttps). */
    public static boolean useHttps = true;
    public static String schoolId = "";
    public static boolean isOffline;
    public static boolean isVip;
    public static boolean isAgreed;
}
