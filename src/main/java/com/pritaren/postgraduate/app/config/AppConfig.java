/*
 * Gives one access point to the app's settings. Most values are read and written in the private
 * "app_config" SharedPreferences. The user fields are forwarded to AppPreferences, the signing
 * keys come from ConfigHolder's properties, and isPad comes from AppSettings. Each getter passes
 * its own default, so a key never written reads as that default. Several methods are aliases that
 * share a key with another method. Writes use apply, so a value is visible in memory at once and
 * reaches disk later.
 */
package com.pritaren.postgraduate.app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlconfig.util.ConfigHolder;
import com.pritaren.postgraduate.app.ui.ModelApplication;

import java.util.Properties;

/**
 * The app's settings, kept in the "app_config" preferences. The signed-in user (uid, sid, token) is read
 * from the store that the login writes: AppPreferences. Keys come from the settings file that
 * ModelApplication loads into ConfigHolder.
 */
public class AppConfig {

    /**
     * Created when the class loads. No preferences are looked up until the first read or write,
     * because prefs() fetches them on each call.
     */
    private static final AppConfig INSTANCE = new AppConfig();
    /**
     * Config has no fields and reads the user values through INSTANCE at call time, so it reflects
     * a later login without being rebuilt.
     */
    private static final Config CONFIG = new Config();

    private static final String PRIVACY_POLICY = "privacy_policy";
    private static final String CURRENT_PRIVACY_POLICY = "current_privacy_policy";
    private static final String SHOP_CART_NUM = "shop_cart_num";
    private static final String PACKAGE_TAG = "package_tag";
    private static final String VERIFY_PWD = "verify_pwd";
    private static final String LOG_EXTEND = "log_extend";
    private static final String TRACKING_STATUS = "tracking_status";

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /** The values that PersonalUrlFactory signs with. */
    public static class Config {
        public String getLoadTime() {
            return INSTANCE.getLtime();
        }

        public String getSessionKey() {
            return INSTANCE.getToken();
        }

        public String getAppVersion() {
            Context context = ModelApplication.getAppContext();
            try {
                // Returns the versionName of the app's own package. Any exception, including one
                // from a context that is not yet set, yields an empty string.
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }
    }

    private SharedPreferences prefs() {
        // The preferences are fetched on every call rather than held.
        // ModelApplication.getAppContext must return a context before any getter or setter here
        // runs.
        return ModelApplication.getAppContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    private String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    private void putString(String key, String value) {
        // apply updates the in-memory map at once and the file in the background. A read right
        // after the write sees the new value, but a process killed before the write finishes may
        // lose it.
        prefs().edit().putString(key, value).apply();
    }

    private boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private String property(String key) {
        Properties properties = ConfigHolder.getInstance().getProperties();
        // Both a missing property set and a missing key give an empty string. A signing key that
        // is not set therefore reads as "", never null.
        String value = properties == null ? null : properties.getProperty(key);
        return value == null ? "" : value;
    }

    // ---- the signed-in user (written by the login into AppPreferences) ----

    public boolean isLogin() {
        // The login state and the user fields below all live in AppPreferences, not in
        // "app_config". They are read fresh on each call.
        return AppPreferences.getInstance().isLogin();
    }

    /** The report flag, as setTrackingEnabled stores it from the server's "trackingStatus" switch (the collector's default: on). */
    public boolean isTrackingEnabled() {
        return getBoolean(TRACKING_STATUS, true);
    }

    /** Its one writer is the server's "trackingStatus" switch: kept apart, so that no switch signs a user in or out. */
    public void setTrackingEnabled(boolean enabled) {
        putBoolean(TRACKING_STATUS, enabled);
    }

    public String getUserId() {
        return AppPreferences.getInstance().getUid();
    }

    public String getSessionId() {
        return AppPreferences.getInstance().getSid();
    }

    /** The name the user goes by (the profile's nickname, AppState.setNickName): the my tab, the profile and the live rooms show it. */
    public String getNickName() {
        return AppPreferences.getInstance().getUserNickName();
    }

    public String getToken() {
        return AppPreferences.getInstance().getToken();
    }

    public String getLtime() {
        return AppPreferences.getInstance().getLongTime();
    }

    public String getLoginTime() {
        // getLoginTime is an alias of getLtime, and getBdpUid is an alias of getUserId.
        return getLtime();
    }

    public String getBdpUid() {
        return getUserId();
    }

    // ---- signing keys (settings file) ----

    public String getKey() {
        // getKey and getSalt read the same property, and so do getSignKey with getSecretKey and
        // getSecret with getClientSecret. Changing one of these entries changes both values of its
        // pair.
        return property("PERSONAL_KEY3");
    }

    public String getSignKey() {
        return property("PERSONAL_KEY");
    }

    public String getSecret() {
        return property("PERSONAL_KEY1");
    }

    public String getSalt() {
        return property("PERSONAL_KEY3");
    }

    public String getSecretKey() {
        return property("PERSONAL_KEY");
    }

    public String getClientKey() {
        return property("appkey");
    }

    public String getClientSecret() {
        return property("PERSONAL_KEY1");
    }

    public String getExtraParam() {
        // Reads the empty string when it was never stored.
        return getString("extra_param", "");
    }

    // ---- privacy ----

    public boolean isPrivacyAgreed() {
        // A fresh install reads as not agreed. This flag is stored apart from the policy strings
        // below.
        return getBoolean("privacy_agreed", false);
    }

    public void setPrivacyAgreed(boolean agreed) {
        putBoolean("privacy_agreed", agreed);
    }

    /** Saved in the same place as the policy version, so that MainActivity reads it back. */
    public void setPrivacyAgreedTag(String tag) {
        putString(PRIVACY_POLICY, tag);
    }

    public void savePrivacyPolicy(String policy) {
        // Shares PRIVACY_POLICY with setPrivacyAgreedTag, so whichever of the two is called later
        // decides what getSavedPrivacyPolicy returns.
        putString(PRIVACY_POLICY, policy);
    }

    public String getSavedPrivacyPolicy() {
        return getString(PRIVACY_POLICY, "");
    }

    /** The policy version that the server's switch last gave. */
    public void setPrivacyStatus(String status) {
        // Stored under its own key, apart from the saved policy. The two values change
        // independently, and both read as empty until written.
        putString(CURRENT_PRIVACY_POLICY, status);
    }

    public String getCurrentPrivacyPolicy() {
        return getString(CURRENT_PRIVACY_POLICY, "");
    }

    // ---- device ----

    public boolean isPad() {
        return AppSettings.getInstance().isPad();
    }

    public String getUuid() {
        // Empty until setUuid runs. getBdpUuid reads the same key.
        return getString("uuid", "");
    }

    public void setUuid(String uuid) {
        putString("uuid", uuid);
    }

    public String getBdpUuid() {
        return getUuid();
    }

    public String getDeviceId() {
        return getString("device_id", "");
    }

    public void setDeviceId(String deviceId) {
        putString("device_id", deviceId);
    }

    public boolean isDeviceIdChecked() {
        return getBoolean("device_id_checked", false);
    }

    public void setDeviceIdChecked(boolean checked) {
        putBoolean("device_id_checked", checked);
    }

    public String getDeviceName() {
        // Read from Build.MODEL on each call and never stored.
        return android.os.Build.MODEL;
    }

    // ---- user profile ----

    public String getAvatarUrl(String uid) {
        // Each user id gets its own entry, "avatar_" followed by the uid. A null uid gives the key
        // "avatar_null". getAvatar and getIconUrl return the same value as this method.
        return getString("avatar_" + uid, "");
    }

    public String getAvatar(String uid) {
        return getAvatarUrl(uid);
    }

    public String getIconUrl(String uid) {
        return getAvatarUrl(uid);
    }

    public void saveAvatarUrl(String uid, String url) {
        putString("avatar_" + uid, url);
    }

    public String getSchoolId() {
        return AppPreferences.getInstance().getUserSex();
    }

    public void setSchoolName(String schoolName) {
        putString("school_name", schoolName);
    }

    public void setMajorName(String majorName) {
        putString("major_name", majorName);
    }

    public String getSchoolName() {
        return getString("school_name", "");
    }

    public String getMajorName() {
        return getString("major_name", "");
    }

    public void setGradeName(String gradeName) {
        putString("grade_name", gradeName);
    }

    public void setChannelCode(String channelCode) {
        putString("channel_code", channelCode);
    }

    public String getRegionCode() {
        return getString("region_code", "");
    }

    public boolean isVip() {
        return getBoolean("vip", false);
    }

    public void setInfoComplete(boolean complete) {
        putBoolean("info_complete", complete);
    }

    public boolean isCompleteTipShown() {
        return getBoolean("complete_tip_shown", false);
    }

    public void setCompleteTipShown(boolean shown) {
        putBoolean("complete_tip_shown", shown);
    }

    public String getShowInfoState() {
        return getString("show_info_state", "");
    }

    public void setShowInfoState(String state) {
        putString("show_info_state", state);
    }

    public String getShowState() {
        return getShowInfoState();
    }

    public void setMainPageFlag(String flag) {
        putString("main_page_flag", flag);
    }

    public String getShowInfoFlag() {
        return getString("main_page_flag", "");
    }

    public String getBadgeCount() {
        // The count is kept as text and defaults to "0".
        return getString("badge_count", "0");
    }

    public void setSavedPhone(String phone) {
        putString("saved_phone", phone);
    }

    public void setSavedPhoneExtra(String phone) {
        putString("saved_phone_extra", phone);
    }

    // ---- course and category choices ----

    public String getSecCategoryId() {
        return getString("sec_category_id", "");
    }

    public String getSecCategoryName() {
        return getString("sec_category_name", "");
    }

    public String getFCategoryId() {
        return getString("f_category_id", "");
    }

    public String getCourseEduId() {
        return getString("course_edu_id", "");
    }

    public String getSiteCourseId() {
        return getString("site_course_id", "");
    }

    public String getFrom() {
        return getString("from", "");
    }

    public String getSelectedSubjectId(String classId) {
        // The key includes the class id, so each class keeps its own subject choice.
        return getString("selected_subject_" + classId, "");
    }

    public void setSelectedSubjectId(String classId, String subjectId) {
        putString("selected_subject_" + classId, subjectId);
    }

    /** The class studied last: read back by getTopClassInfo as {courseEduId, classId, time}. */
    public void saveLastStudyTime(String courseEduId, String classId, long time) {
        // For example, ("12","34",1000) stores "12,34,1000", which reads back as
        // {"12","34","1000"}. An id that contains a comma yields more than three parts, and
        // getTopClassInfo then returns null.
        putString("last_study", courseEduId + "," + classId + "," + time);
    }

    public String[] getTopClassInfo() {
        String value = getString("last_study", "");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // The -1 limit keeps trailing empty parts, so "12,34," still gives three parts, with an
        // empty time.
        String[] parts = value.split(",", -1);
        // Any other count of parts returns null, just as an empty value does.
        return parts.length == 3 ? parts : null;
    }

    public void saveToppingCwareId(String key, String cwareId) {
        putString("topping_" + key, cwareId);
    }

    public boolean isMarked(String key) {
        return getBoolean("mark_" + key, false);
    }

    public void mark(String key) {
        putBoolean("mark_" + key, true);
    }

    public void setExamYear(int examYear) {
        // The exam year is stored under PACKAGE_TAG, so getPackageTag returns it, or 0 if it was
        // never set.
        prefs().edit().putInt(PACKAGE_TAG, examYear).apply();
    }

    public int getPackageTag() {
        return prefs().getInt(PACKAGE_TAG, 0);
    }

    // ---- shop ----

    public String getShopCartNum() {
        // setCartNum and setCartCount write this same key through setShopCartNum.
        return getString(SHOP_CART_NUM, "0");
    }

    public void setShopCartNum(String num) {
        putString(SHOP_CART_NUM, num);
    }

    public void setCartNum(String num) {
        setShopCartNum(num);
    }

    public void setCartCount(String num) {
        setShopCartNum(num);
    }

    // ---- switches from the server and screens ----

    public boolean isPatchOpen() {
        return getBoolean("patch_open", false);
    }

    public boolean isShowGuideMask() {
        // Defaults to true, so the mask keeps showing until setShowGuideMask(false) is stored.
        return getBoolean("show_guide_mask", true);
    }

    public void setShowGuideMask(boolean show) {
        putBoolean("show_guide_mask", show);
    }

    public boolean isFirstEnter() {
        // Reads true until setFirstEnter(false) is stored.
        return getBoolean("first_enter", true);
    }

    public void setFirstEnter(boolean first) {
        putBoolean("first_enter", first);
    }

    public void setKeyBack(boolean keyBack) {
        putBoolean("key_back", keyBack);
    }

    public void setLaunchFlag(boolean flag) {
        putBoolean("launch_flag", flag);
    }

    public void setState(int state) {
        prefs().edit().putInt("state", state).apply();
    }

    public void setFlutterBookStore(String value) {
        putString("flutter_book_store", value);
    }

    public void setStudyNewVersionToOld(boolean value) {
        putBoolean("study_new_to_old", value);
    }

    public void setStudyOldVersionToNew(boolean value) {
        putBoolean("study_old_to_new", value);
    }

    public void setSmartOtherModelTime(boolean value) {
        putBoolean("smart_other_model_time", value);
    }

    public void setTimingUploadFrequency(int frequency) {
        prefs().edit().putInt("timing_upload_frequency", frequency).apply();
    }

    public int getTimingUploadFrequency() {
        return prefs().getInt("timing_upload_frequency", 0);
    }

    public void setVideoPlayErrorStrategy(int strategy) {
        prefs().edit().putInt("video_play_error_strategy", strategy).apply();
    }

    public String getPlayerConfig() {
        // Returns the stored error strategy as text, "0" when never set. For example,
        // setVideoPlayErrorStrategy(2) makes it return "2".
        return String.valueOf(prefs().getInt("video_play_error_strategy", 0));
    }

    public boolean isSyncEnabled() {
        return getBoolean("sync_enabled", true);
    }

    public boolean isInstantUpload() {
        // A frequency of 0 (the default) or below means uploads happen at once. For example, 0 and
        // -1 give true, and 30 gives false.
        return getTimingUploadFrequency() <= 0;
    }

    public long getSyncTime() {
        return prefs().getLong("sync_time", 0);
    }

    public void setSyncTime(long time) {
        // Both sync times are wall-clock values kept as longs, with 0 meaning never set.
        prefs().edit().putLong("sync_time", time).apply();
    }

    public long getLastSyncTime() {
        return prefs().getLong("last_sync_time", 0);
    }

    public void setLastSyncTime(long time) {
        prefs().edit().putLong("last_sync_time", time).apply();
    }

    public void setHttps(Boolean https) {
        // A null Boolean is stored as false; the check avoids unboxing null. This preference is
        // separate from ApiSettings' in-memory flag.
        putBoolean("https", https != null && https);
    }

    // ---- logging and debug ----

    public void setLogExtend(boolean extend) {
        putBoolean(LOG_EXTEND, extend);
    }

    public boolean isLogEnabled() {
        // isLogEnabled and isLogUploadEnabled both read LOG_EXTEND, so setLogExtend turns both on
        // or off together.
        return getBoolean(LOG_EXTEND, false);
    }

    public boolean isLogUploadEnabled() {
        return getBoolean(LOG_EXTEND, false);
    }

    public String getLogPath() {
        return com.obdera.log.Logger.getLogPath();
    }

    public void setDebugModePassword(String password) {
        // The password is written under VERIFY_PWD, the same key that getVerifyPwd reads.
        putString(VERIFY_PWD, password);
    }

    public String getVerifyPwd() {
        return getString(VERIFY_PWD, "");
    }

    public boolean isRememberPwd() {
        return getBoolean("remember_pwd", false);
    }

    public void setRememberPwd(boolean remember) {
        putBoolean("remember_pwd", remember);
    }

    // ---- counters and times ----

    public int getVerifyCount(String key) {
        // Each key has its own counter under "verify_" plus the key. It reads 0 when absent, and
        // removeVerifyCount deletes it so it reads 0 again.
        return prefs().getInt("verify_" + key, 0);
    }

    public void saveVerifyCount(String key, int count) {
        prefs().edit().putInt("verify_" + key, count).apply();
    }

    public void removeVerifyCount(String key) {
        prefs().edit().remove("verify_" + key).apply();
    }

    /** When markPermissionRequested last ran for this key (0: never). */
    public long getTime(String key) {
        return prefs().getLong("time_" + key, 0);
    }

    public void markPermissionRequested(String key) {
        // Stores the current wall-clock time in ms. For example, a stored value 60000 below the
        // current time means the request was a minute ago.
        prefs().edit().putLong("time_" + key, System.currentTimeMillis()).apply();
    }

    public boolean isCalendarPermissionPending() {
        return getBoolean("calendar_permission_pending", false);
    }

    public void setCalendarPermissionPending(boolean pending) {
        putBoolean("calendar_permission_pending", pending);
    }

    public void setCalendarPermissionMissing(boolean missing) {
        putBoolean("calendar_permission_missing", missing);
    }

    public boolean isShowCalendarReminder() {
        // The value is inverted, so the reminder shows unless setCalendarPermissionMissing(true)
        // was stored.
        return !getBoolean("calendar_permission_missing", false);
    }

    public void saveErrorCodeRecord(String record) {
        // Only the latest record is kept; each call overwrites the one before.
        putString("error_code_record", record);
    }

    public void onShareEvent(String channel) {
        // Only the latest channel is kept, and each share replaces the one before.
        putString("last_share_channel", channel);
    }
}
