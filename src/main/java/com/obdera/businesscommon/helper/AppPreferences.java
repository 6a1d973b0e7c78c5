/*
 * Holds the app's persistent settings, such as tokens, login state, device identifiers and user
 * profile fields, in a SharedPreferences file named by the config property "appname". One lazily
 * created instance is bound to DLBaseApplication.appContext on the first getInstance call. Every
 * getter and setter goes through the inherited put and get helpers of BasePreferences. The key
 * strings are fixed in this class, and changing one leaves values saved under the old key
 * unreachable.
 */
package com.obdera.businesscommon.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.dlutil.BasePreferences;

import java.util.Properties;

/**
 * 应用配置
 */

public class AppPreferences extends BasePreferences {

    private static class AppPreferencesHolder {
        /**
         * Created on the first getInstance call through the holder class, so appContext must
         * already be set by then.
         */
        public static AppPreferences instance = new AppPreferences();
    }

    public static AppPreferences getInstance() {
        return AppPreferencesHolder.instance;
    }

    private String appName = null;

    protected AppPreferences() {
        init(DLBaseApplication.appContext);
    }

    @Override
    protected String getPreferencesName() {
        // The name is cached once it is found; while the config properties are missing it stays
        // null and the lookup runs again on the next call.
        if (appName == null) {
            Properties prop = ConfigHolder.getInstance().getProperties();
            if (prop != null) {
                appName = prop.getProperty("appname");
            }
        }
        return appName;
    }

    public void clearPreferences(String prefName) {
        SharedPreferences preferences =
                DLBaseApplication.appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // When the cleared file is this instance's own file, the instance is rebound to it before
        // the clear, so later reads go to the same file.
        if (prefName != null && prefName.equals(getPreferencesName())) {
            setPreferences(preferences);
        }
        // commit writes synchronously, so the file is empty when this returns.
        preferences.edit().clear().commit();

    }

    /**
     * Exposes the underlying SharedPreferences so callers can read keys that have no accessor
     * here; after clearPreferences on this file it returns the rebound instance.
     */
    public SharedPreferences getPrefs() {
        return preferences;
    }

    /*************** mid 设备唯一标识相关信息 *****************/

    public final String midKey = "mid";

    /**
     * The key fields are public so other code can read or write the same entries directly.
     */
    public final String midTypeKey = "mid_type";

    /**
     * DeviceInfoHelper.getDeviceId2 stores the raw device id here, before the id is hashed.
     */
    public void setMid(String mid) {
        putString(midKey, mid);
    }

    public String getMid() {
        return readString(midKey);
    }

    /**
     * DeviceInfoHelper writes the source of the id here: "DeviceId", "AndroidId", "MacId" or
     * "FileId".
     */
    public void setMidType(String midType) {
        putString(midTypeKey, midType);
    }

    public String getMidType() {
        // Returns "unknow" when no type has been stored.
        return getString(midTypeKey, "unknow");
    }

    /*************** 更新相关 *****************/

    public final String updateIgnoreTimeKey = "update_ingore_time";

    public final String updateIgnoreKey = "update_ingore";

    public final String allow4gWebcastKey = "allow_4g_webcast";

    /*************** token 相关信息 *****************/

    private final String tokenKey = "token_new";

    private final String longTimeKey = "longtime_new";

    private final String tokenTimeoutKey = "token_timeout_new";

    /**
     * The three values are written as separate entries, and each one can later be overwritten on
     * its own.
     */
    public void saveToken(String token, String longtime, String tokenTimeout) {
        putString(tokenKey, token);
        putString(longTimeKey, longtime);
        putString(tokenTimeoutKey, tokenTimeout);
    }

    public void setAllow4gWebcast(boolean allow) {
        putBoolean(allow4gWebcastKey, allow);
    }

    public boolean isAllow4gWebcast() {
        return getBoolean(allow4gWebcastKey, false);
    }

    /** Keeps the refresh token of the login under the given key (the requests read "REFRESH_TOKEN"). */
    public void setRefreshToken(String key, String refreshToken) {
        putString(key, refreshToken);
    }

    public String getToken() {
        // Returns an empty string when no token has been saved.
        return getString(tokenKey, "");
    }

    public String getLongTime() {
        return getString(longTimeKey, "");
    }

    /**
     * app启动时间记录
     */
    private String appStartTimeKey = "preference_app_start_time";

    /**
     * AppRunRecord.setStartTime writes this same key, so both classes read one shared value.
     */
    public void setStartTime(long startTime) {
        putLong(appStartTimeKey, startTime);
    }

    public long getStartTime() {
        return getLong(appStartTimeKey, 0L);
    }

    /*************** 用户信息相关 *****************/
    private String uidKey = "preference_uid";

    public void setUid(String uid) {
        putString(uidKey, uid);
    }

    public String getUid() {
        return getString(uidKey, "");

    }

    public String getCookies() {
        return getString("user_cookies", "");
    }

    public void setCookies(String cookies) {
        putString("user_cookies", cookies);
    }

    public String getAppFlag() {
        return getString("app_flag", "");
    }

    public void setAppFlag(String appFlag) {
        putString("app_flag", appFlag);
    }

    public boolean isUseHttps() {
        return getBoolean("use_https", false);
    }

    private final String uusidKey = "uusid";

    public void setUusid(String uusid) {
        putString(uusidKey, uusid);
    }

    public String getUusid() {
        return getString(uusidKey, "");
    }

    private final String isLoginKey = "is_login";

    public void setLogin(boolean isLogin) {
        putBoolean(isLoginKey, isLogin);
    }

    public boolean isLogin() {
        return getBoolean(isLoginKey, false);
    }

    public void setSid(String sid) {
        putString("sid", sid);
    }

    public String getSid() {
        return getString("sid", "");
    }

    private final String userNameKey = "userName";

    private final String cityKey = "city_str";

    /**
     * 账号名
     */
    public String getUserName() {
        return getString(userNameKey, "");
    }

    public void setUserName(String userName) {
        putString(userNameKey, userName);
    }

    public void setUserSex(String sex) {
        putString("user_sex", sex);
    }

    public String getUserSex() {
        return getString("user_sex", "");
    }

    public void setUserNickName(String nikeName) {
        putString("user_nick_name", nikeName);
    }

    public String getUserNickName() {
        return getString("user_nick_name", "");
    }

    public void setProtalUserName(String username) {
        putString("protal_user_name", username);
    }

    public String getProtalUserName() {
        return getString("protal_user_name", "");
    }

    // 刚安装APP时，获取的渠道信息
    public void setInstallChannel(String channel) {
        // The setter and the getter must keep this exact key string, or they stop finding each
        // other's value.
        putString("instanll_hannel", channel);
    }

    public String getInstallChannel() {
        return getString("instanll_hannel", "");
    }

    // 刚安装APP时，获取的unionid
    public void setInstallUnionId(String unionid) {
        putString("instanll_unionid", unionid);
    }

    public String getInstallUnionId() {
        return getString("instanll_unionid", "");
    }

    /**
     * imei
     */

    private final String imeiKey = "app_imei";

    /**
     * DeviceInfoHelper fills this lazily and treats an empty value as missing, so an empty IMEI is
     * read from the device again on every request; the Android ID and MAC entries work the same
     * way.
     */
    public void setImei(String imei) {
        putString(imeiKey, imei);
    }

    public String getImei() {
        return getString(imeiKey, "");
    }

    private final String oaidKey = "app_oaid";

    public void setOaid(String oaid) {
        putString(oaidKey, oaid);
    }

    public String getOaid() {
        return getString(oaidKey, "");
    }

    private final String androidIdKey = "app_android_id";

    public void setAndroidId(String imei) {
        putString(androidIdKey, imei);
    }

    public String getAndroidId() {
        return getString(androidIdKey, "");
    }


    private final String macKey = "app_mac";

    public void setMac(String mac) {
        putString(macKey, mac);
    }

    public String getMac() {
        return getString(macKey, "");
    }
}
