/*
 * Gives static access to the current user and session. Most calls are forwarded to the AppConfig
 * singleton, while the user name and sex reads and the sex and nickname writes go to
 * AppPreferences. A few values, namely the cached source, the first-launch flag and the tutorship,
 * live only in static fields here. They therefore start empty, false or null and are lost when the
 * process ends.
 */
package com.pritaren.postgraduate.app.config;

import com.pritaren.postgraduate.home.entity.TutorshipDbBean;

/*App状态类*/

public class AppState {


    /*欢迎页展示*/
    private static boolean showWelcome = false;

    /*判断是否登录*/
    public static boolean isLogin() {
        // Login state comes from AppConfig, so it reflects whatever the login flow stored there.
        return AppConfig.getInstance().isLogin();
    }

    /*用户id*/
    public static String getUid() {
        // Same value as getUserId; both read AppConfig's user id.
        return AppConfig.getInstance().getUserId();
    }

    /*设备名称*/
    private static String deviceName = "";

    public static String getDeviceName() {
        return AppConfig.getInstance().getDeviceName();
    }

    public static void setDeviceId(String deviceId) {
        AppConfig.getInstance().setDeviceId(deviceId);
    }

    public static String getDeviceId() {
        return AppConfig.getInstance().getDeviceId();
    }

    /**
     * Kept only in memory; it reads "" until setCachedSource runs in this process.
     */
    private static String cachedSource = "";

    public static String getCachedSource() {
        return cachedSource;
    }

    public static void setCachedSource(String cachedSource) {
        AppState.cachedSource = cachedSource;
    }

    /*欢迎页展示*/
    public static void setShowWelcome(boolean showWelcome) {
        AppState.showWelcome = showWelcome;
    }

    /**
     * 记录首次启动
     */
    private static boolean firstLaunch = false;

    /**
     * In-memory and false until set, unlike the persisted first-open flag in AppSettings, so it
     * resets on every process start.
     */
    public static boolean isFirstLaunch() {
        return AppState.firstLaunch;
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        AppState.firstLaunch = firstLaunch;
    }

    /**
     * 当前课程 id
     */
    private static String currentCourseId = "";

    public static String getCurrentCourseId() {
        return currentCourseId;
    }
    public static String getSchoolId() {
        return AppConfig.getInstance().getSchoolId();
    }
    public static void setChannelCode(String channelCode) {
        AppConfig.getInstance().setChannelCode(channelCode);
    }

    public static String getNickName() {
        return AppConfig.getInstance().getNickName();
    }
    public static void setSchoolName(String schoolName) {
        AppConfig.getInstance().setSchoolName(schoolName);

    }

    private static String channelCode = "";//渠道号
    private static String sessionToken = "";
    private static String schoolName = "";  // 学校名称
    private static String majorName = "";  // 专业名称
    private static String examYear = "";  // 考试年度
    private static String regionCode = "";  // 选择的地区码
    private static String packageTag = "";
    private static boolean syncEnabled = false;  // 是否同步数据
    private static String loginAccount = "";// 登录的账户
    private static String studentId = "";  //  学生id

    /**
     * Null until setTutorship is called; held in memory only.
     */
    private static TutorshipDbBean tutorship; // 导师信息


    public static void setTutorship(TutorshipDbBean tutorship) {
        AppState.tutorship = tutorship;
    }

    public static TutorshipDbBean getTutorship() {
        return tutorship;
    }

    public static void setMajorName(String mType) {
        AppConfig.getInstance().setMajorName(mType);
    }

    public static String getRegionCode() {
        return AppConfig.getInstance().getRegionCode();
    }

    public static void setExamYear(int examYear) {
        AppConfig.getInstance().setExamYear(examYear);
    }


    public static int getPackageTag() {
        return AppConfig.getInstance().getPackageTag();
    }


    /**
     * Sync time and last sync time are two separate AppConfig values, each with its own setter and
     * getter.
     */
    public static void setSyncTime(long time) {
        AppConfig.getInstance().setSyncTime(time);
    }

    public static long getSyncTime() {
        return AppConfig.getInstance().getSyncTime();
    }

    public static void setLastSyncTime(long time) {
        AppConfig.getInstance().setLastSyncTime(time);
    }

    public static long getLastSyncTime() {
        return AppConfig.getInstance().getLastSyncTime();
    }


    /**
     * The tracking switch is read from and written to AppConfig, not kept in this class.
     */
    public static boolean isTrackingEnabled() {
        return AppConfig.getInstance().isTrackingEnabled();
    }

    public static void setTrackingEnabled(boolean enabled) {
        AppConfig.getInstance().setTrackingEnabled(enabled);
    }



    // The signed-in user, as the login stored it (AppPreferences through AppConfig).

    public static String getUserId() {
        return AppConfig.getInstance().getUserId();
    }

    public static String getUserName() {
        // Read straight from AppPreferences rather than through AppConfig.
        return com.obdera.businesscommon.helper.AppPreferences.getInstance().getUserName();
    }

    public static String getSid() {
        // getSid and getSessionId return the same AppConfig session id.
        return AppConfig.getInstance().getSessionId();
    }

    public static String getSessionId() {
        return AppConfig.getInstance().getSessionId();
    }

    public static String getH5Code() {
        // The H5 code is AppConfig's token, not the session id.
        return AppConfig.getInstance().getToken();
    }

    public static String getSex() {
        return com.obdera.businesscommon.helper.AppPreferences.getInstance().getUserSex();
    }

    public static String getGender() {
        // Alias of getSex, so both read the same AppPreferences value.
        return getSex();
    }

    public static void setSex(String sex) {
        com.obdera.businesscommon.helper.AppPreferences.getInstance().setUserSex(sex);
    }

    public static void setNickName(String nickName) {
        // Writes the nickname to AppPreferences, while getNickName reads it through AppConfig.
        com.obdera.businesscommon.helper.AppPreferences.getInstance().setUserNickName(nickName);
    }

    public static String getDisplayName() {
        // Alias of getNickName, which reads AppConfig.
        return getNickName();
    }

    public static String getStudentId() {
        return studentId;
    }

    public static String getUserTag() {
        return loginAccount;
    }

    public static String getSubjectName() {
        return AppConfig.getInstance().getMajorName();
    }

    public static String getSchoolName() {
        return AppConfig.getInstance().getSchoolName();
    }

    /** Whether the signed-in user has bought the course; nothing here sets it, so it answers no. */
    public static boolean hasBuyCourse() {
        return false;
    }

    /** Leaves the process state: the tracking switch is turned off here and the activities are finished. */
    public static void exit(android.content.Context context) {
        AppConfig.getInstance().setTrackingEnabled(false);
        // Only an Activity context finishes itself and the activities below it with the same
        // affinity; any other context just turns tracking off.
        if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).finishAffinity();
        }
    }
}
