/*
 * Stores app settings as key-value preferences through one lazily built instance of a
 * BasePreferences subclass. Each setter and getter pair shares a literal key string. For a key
 * that was never written, the getter's default decides the answer: several flags default to true,
 * so an unwritten key means "show" or "first open", and the install-params flag defaults to false.
 */
package com.pritaren.postgraduate.app.config;

import android.content.Context;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.BasePreferences;
import com.pritaren.postgraduate.app.ui.ModelApplication;

/**
 * 应用程序设置配置工具类
 *
 */

public class AppSettings extends BasePreferences {

    private AppSettings() {
        super();
        // The store is bound to the application context on the first getInstance call, so that
        // call should come after ModelApplication has its context.
        init(ModelApplication.getAppContext());
    }

    public static AppSettings getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 为惰性加载器声明一个静态变量
     */
    private static class Holder {
        /**
         * The JVM initializes Holder only on first access and does so once, so concurrent first
         * calls still share one instance.
         */
        public static AppSettings INSTANCE = new AppSettings();
    }

    public void setSpecificStatus(int position, boolean isShow) {
        // One key per position: position 3 is stored under "specific_status_3", and positions
        // never written read back as shown.
        putBoolean("specific_status_" + position, isShow);
    }

    /**
     * 全部推荐路径下是否展示特定专业
     * IS_SHOW ture  展示，
     * false 不展示
     */
    public boolean isSpecificStatus(int position) {
        return getBoolean("specific_status_" + position, true);
    }

    public void setRecommendAllStatus(boolean isShow) {
        putBoolean("specific_recommend_all_status", isShow);
    }

    /**
     * 获取全部推荐展示状态
     * IS_SHOW ture  展示，
     * false 不展示
     */
    public boolean isRecommendAllStatus() {
        return getBoolean("specific_recommend_all_status", true);
    }

    public void setRecommendAllCloseDate(int closeDate) {
        putInt("specific_recommend_all_close_date", closeDate);
    }

    /**
     * 获取全部推荐关闭日期
     */
    public int getRecommendAllCloseDate() {
        return getInt("specific_recommend_all_close_date");
    }

    /**
     * 设置 日历权限是否授权成功
     *
     * @param isGranted
     */
    public void setCalendarPermissionGranted(boolean isGranted) {
        putBoolean("calendar_permission_granted_successfully", isGranted);
    }

    /**
     * 查询日历权限是否授权成功
     * @return
     */
    public boolean isCalendarPermissionGranted() {
        return getBoolean("calendar_permission_granted_successfully");
    }

    public String getLoginAccount() {
        return getString("login_account");
    }

    public String getUid() {
        return getString("uid");
    }

    public AppSettings setPad(boolean pad) {
        putBoolean("is_pad", pad);
        // Returns this so calls can be chained.
        return this;
    }

    public boolean isPad() {
        return getBoolean("is_pad");
    }

    public boolean isVersionChanged(Context context) {
        int firstShow = getFirstShowCourseDetail();
        int versionCode = UserInfoUtil.getVersionCode(context);
        // True when the stored code differs from the installed one or was never stored. Stored
        // 90000 against installed 90000 gives false, while stored 0 gives true even if the
        // installed code were also 0.
        return versionCode != firstShow || firstShow == 0;
    }

    /**
     * 是否升级后第一次进入详情页
     */
    public int getFirstShowCourseDetail() {
        return getInt("is_first_show_course_detial", 0);
    }

    /**
     * 是否升级后第一次进入详情页
     */
    public void setFirstShowCourseDetail(int firstShow) {
        putInt("is_first_show_course_detial", firstShow);
    }

    public void setLawsStoreUrl(String laws_store_url) {
        putString("laws_store_url", StringUtils.checkString(laws_store_url));
    }

    public void setAppSwitchSelectCourseH5(boolean appSwitchSelectCourseH5) {
        putBoolean("appSwitchSelectCourseH5", appSwitchSelectCourseH5);
    }
    public void setHasGetInstallParams(boolean flag) {
        putBoolean("has_get_installparams", flag);
    }
    public boolean hasGetInstallParams() {
        //默认是没有获取过
       return getBoolean("has_get_installparams",false);
    }

    public void setFirstOpenApp(boolean flag) {
        putBoolean("is_first_open_app", flag);
    }
    public boolean isFirstOpenApp() {
        //默认是第一次
        return getBoolean("is_first_open_app",true);
    }

    public String getViewGrayType() {
        // AppLifecycle grays every created activity when this reads "1"; the empty default leaves
        // colors unchanged.
        return getString("view_gray_type","");
    }

    public void setViewGrayType(String type) {
        putString("view_gray_type",type);
    }

    public void setPhoneVersion(String phoneVersion) {
        putString("phone_version", phoneVersion);
    }

    public String getPhoneVersion() {
        return getString("phone_version","");
    }
}
