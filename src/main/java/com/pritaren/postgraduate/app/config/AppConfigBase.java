/*
 * Holds process-wide settings as public static fields, so every class reads and writes one shared
 * copy and a change is seen by all callers at once; nothing guards concurrent writes. Unset
 * booleans start false and unset strings start empty, while environment starts as "release" and
 * ENCRYPT and useHttps start true.
 */
package com.pritaren.postgraduate.app.config;

import com.obdera.baselib.base.BaseModel;

/**
 * 配置类
 *
 */

public class AppConfigBase extends BaseModel {
    // Build switches: AppConfigurator sets them when the process starts; the debug pages flip some.
    public static boolean debug;
    public static boolean isDebug;
    public static boolean debugMode;
    public static boolean debugNotKick;
    /**
     * Strings default to empty rather than null, so reads made before AppConfigurator runs get "".
     */
    public static String appPackageName = "";
    public static String channel = "";
    public static String versionName = "";
    public static String environment = "release";
    public static String APP_ID = "zbky1";
    public static boolean ENCRYPT = true;
    public static boolean useNetCache;
    public static boolean useHttps = true;
    public static boolean showWebsiteButton;
    public static boolean showAppButton;
    public static boolean showLog;
    public static boolean showSkyBlue;
    public static boolean showActivityName;
    public static boolean rightTitleVisible;
    public static boolean useHotfix;
    public static boolean enablePatch;
    public static boolean patchMode;
    public static boolean ignoreUpdate;
    public static boolean skipUpdateCheck;
}
