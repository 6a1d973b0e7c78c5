/*
 * Keeps login-related values in the app's shared preferences, through a lazily created singleton
 * that reuses the store held by AppPreferences. Per-site defaults are picked from the domain
 * suffix held by the application. Most setters write one key and commit at once, while others use
 * apply, which writes in the background. WeChat binding values are keyed by the current uusid, so
 * they follow whatever setUusid last stored. Feature switches come from the loaded configuration
 * properties and count as on unless set to false.
 */
package com.obdera.dllogin.config;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.StringUtils;

import java.util.Properties;

/**
 * preference存储         注意设计的key统一放在这
 */

public class LoginConfig extends AppPreferences {
    /**
     * Created by the first getInstance call and then reused.
     */
    protected static LoginConfig instance;
    /**
     * Taken from AppPreferences in the constructor, so both classes read and write the same store.
     */
    public SharedPreferences prefs;

    private final String uusidKey = "uusid";
    private final String openIdKey = "open_id";
    private final String dateOfDayKey = "date_of_day";
    private final String showImprovingDataKey = "is_show_improving_data";
    private final String agreePrivacyKey = "is_agree_privacy_privileges";
    private final String flashPhoneInfoExpireKey = "flash_phone_info_expire_time";
    private final String studyLastKey = "study_last";
    /**
     * Suffixes appended to the current uusid to form per-account keys.
     */
    String isBindWeChatKey = "IsBindWeChat";
    String weChatNameKey = "WeChatName";
    String weChatTimeKey = "WeChatTime";
    String weChatBindFromIdKey = "WeChatBindFromId";
    String weChatBindFromTagKey = "WeChatBindFromTag";


    protected LoginConfig() {
        prefs = AppPreferences.getInstance().getPrefs();
    }

    public static LoginConfig getInstance() {
        if (instance == null) {
            instance = new LoginConfig();
        }
        return instance;
    }



    // 是否（特殊）特殊站
    public static boolean isSpecialSite() {
        // Sites a, d and e give true. Every other suffix gives false, listed or not, because the
        // variable starts as false.
        boolean isSpecialSite = false;
        if (DLBaseApplication.domainSuffix.equals("@site-a.example")) {
            isSpecialSite = true;
        } else if (DLBaseApplication.domainSuffix.equals("@site-b.example")
                || DLBaseApplication.domainSuffix.equals("@site-c.example")) {
            isSpecialSite = false;
        } else if (DLBaseApplication.domainSuffix.equals("@site-d.example") || DLBaseApplication.domainSuffix.equals("@site-e.example")) {
            isSpecialSite = true;
        } else if (DLBaseApplication.domainSuffix.equals("@site-f.example") || DLBaseApplication.domainSuffix.equals("@site-g.example") || DLBaseApplication.domainSuffix.equals("@site-h.example") || DLBaseApplication.domainSuffix.equals("@site-i.example")
        ) {
            isSpecialSite = false;
        }
        return isSpecialSite;
    }

    public static boolean isNotCnedu() {
        // True for every suffix except site h.
        boolean isCnedu = DLBaseApplication.domainSuffix.equals("@site-h.example");
        return !isCnedu;
    }

    public String getBdpUuid() {
        return prefs.getString("bdp_uuid", "");
    }



    /**
     * Changing this value also changes which per-account WeChat entries the getters below read.
     */
    @Override
    public void setUusid(String uuid) {
        Editor editor = prefs.edit();
        editor.putString(uusidKey, uuid);
        editor.commit();
    }

    public void setLoginPhone(String phone) {
        Editor editor = prefs.edit();
        editor.putString("LoginPhone", phone);
        editor.commit();
    }

    public void setLoginAcc(String phone) {
        Editor editor = prefs.edit();
        editor.putString("LoginAcc", phone);
        editor.commit();
    }

    public String getLoginAcc() {
        return prefs.getString("LoginAcc", "");
    }


    /**
     * Resolves the key in three layers. The per-site default is overridden by PERSONAL_KEY3 from
     * the configuration properties, which is overridden in turn by a value stored under
     * preference_private_key. Example: on site b with no property and nothing stored, the result
     * is PRIVATE_KEY_B.
     */
    public String getPrivateKey() {
        String key;
        Properties properties = ConfigHolder.getInstance().getProperties();
        String ttkey = getDefaultPrivateKey();
        key = properties.getProperty("PERSONAL_KEY3", ttkey);
        key = prefs.getString("preference_private_key", key);
        return key;
    }

    @Override
    public String getUusid() {
        return prefs.getString(uusidKey, "");
    }

    public String getSchoolName() {
        // Any unlisted suffix, site c included, keeps this first school name.
        String school = "Demo School A";
        if (DLBaseApplication.domainSuffix.equals("@site-a.example")) {
            school = "Demo School A";
        } else if (DLBaseApplication.domainSuffix.equals("@site-b.example")) {
            school = "Demo School B";
        } else if (DLBaseApplication.domainSuffix.equals("@site-i.example")) {
            school = "Demo School I";
        } else if (DLBaseApplication.domainSuffix.equals("@site-h.example")) {
            school = "Demo School H";
        } else if (DLBaseApplication.domainSuffix.equals("@site-e.example")) {
            school = "Demo School E";
        } else if (DLBaseApplication.domainSuffix.equals("@site-d.example")) {
            school = "Demo School D";
        } else if (DLBaseApplication.domainSuffix.equals("@site-f.example")) {
            school = "Demo School F";
        } else if (DLBaseApplication.domainSuffix.equals("@site-g.example")) {
            school = "Demo School G";
        }
        return school;
    }

    // 各站点的默认私钥
    private String getDefaultPrivateKey() {
        // Sites a, d and h share this key, and any unlisted suffix gets it as well.
        String ttkey = "PRIVATE_KEY_A";
        if (DLBaseApplication.domainSuffix.equals("@site-a.example")) {
            ttkey = "PRIVATE_KEY_A";
        } else if (DLBaseApplication.domainSuffix.equals("@site-b.example")) {
            ttkey = "PRIVATE_KEY_B";
        } else if (DLBaseApplication.domainSuffix.equals("@site-c.example")) {
            ttkey = "PRIVATE_KEY_C";
        } else if (DLBaseApplication.domainSuffix.equals("@site-d.example")) {
            ttkey = "PRIVATE_KEY_A";
        } else if (DLBaseApplication.domainSuffix.equals("@site-e.example")) {
            ttkey = "PRIVATE_KEY_E";
        } else if (DLBaseApplication.domainSuffix.equals("@site-f.example")) {
            ttkey = "PRIVATE_KEY_F";
        } else if (DLBaseApplication.domainSuffix.equals("@site-g.example")) {
            ttkey = "PRIVATE_KEY_G";
        } else if (DLBaseApplication.domainSuffix.equals("@site-h.example")) {
            ttkey = "PRIVATE_KEY_A";
        } else if (DLBaseApplication.domainSuffix.equals("@site-i.example")) {
            ttkey = "PRIVATE_KEY_I";
        }
        return ttkey;
    }


    public void setSelectIds(String ids) {
        Editor editor = prefs.edit();
        editor.putString("selectids", ids);
        editor.commit();
    }

    public void saveImageUrl(String uid, String imageUrl) {
        // Skips empty values and the literal text null. The key is the trimmed uid followed by
        // image_url, so a null uid throws.
        if (StringUtils.isNotEmpty(imageUrl) && !"null".equals(imageUrl)) {
            Editor editor = prefs.edit();
            editor.putString(uid.trim() + "image_url", imageUrl);
            editor.commit();
        }
    }

    /**
     * Unlike saveImageUrl, this writes the name without checking it. It uses the same trimmed-uid
     * key scheme.
     */
    public void saveFullName(String uid, String fullName) {
        Editor editor = prefs.edit();
        editor.putString(uid.trim() + "full_name", fullName);
        editor.commit();
    }

    public String getPhoneCode() {
        // These getters trim the stored text and return an empty string when the key is unset.
        return prefs.getString("phone_code", "").trim();

    }

    public void setPhoneCode(String code) {
        Editor editor = prefs.edit();
        editor.putString("phone_code", code);
        editor.commit();
    }

    public String getPhoneCodeTime() {
        return prefs.getString("phone_code_time", "").trim();
    }

    public void setPhoneCodeTime(String time) {
        Editor editor = prefs.edit();
        editor.putString("phone_code_time", time);
        editor.commit();
    }



    public String getLoginVerCode() {
        return prefs.getString("login_ver_code", "").trim();
    }

    public void setLoginVerCode(String code) {
        Editor editor = prefs.edit();
        editor.putString("login_ver_code", code);
        editor.commit();
    }

    public String getLoginVerPhone() {
        // The key spelling login_ver_Phone must match the one removed in clearLoginCache, or that
        // entry would survive a clear.
        return prefs.getString("login_ver_Phone", "").trim();
    }

    public void setLoginVerPhone(String phone) {
        Editor editor = prefs.edit();
        editor.putString("login_ver_Phone", phone);
        editor.commit();
    }

    public String getLoginVerCodeTime() {
        return prefs.getString("login_ver_code_time", "").trim();
    }

    public void setLoginVerCodeTime(String time) {
        Editor editor = prefs.edit();
        editor.putString("login_ver_code_time", time);
        editor.commit();
    }

    public void setScanToLogin(boolean scantologin) {
        Editor editor = prefs.edit();
        editor.putBoolean("scantologin", scantologin);
        editor.commit();
    }

    public void setDateOfDay(String time) {
        Editor editor = prefs.edit();
        editor.putString(dateOfDayKey, time);
        editor.commit();
    }

    public void setShowImprovingData(boolean value) {
        Editor editor = prefs.edit();
        editor.putBoolean(showImprovingDataKey, value);
        editor.commit();
    }

    public boolean isAgreePrivacyPrivileges() {
        return prefs.getBoolean(agreePrivacyKey, false);
    }

    public void setFlashPhoneInfoExpireTime(long activateTime) {
        // Written with apply. The getter returns 0 when nothing was ever stored.
        prefs.edit().putLong(flashPhoneInfoExpireKey, activateTime).apply();
    }

    public long getFlashPhoneInfoExpireTime() {
        return prefs.getLong(flashPhoneInfoExpireKey, 0L);
    }

    public void clearStudyLast() {
        Editor editor = prefs.edit();
        // Removes only the study_last entry and commits at once.
        editor.remove(studyLastKey);
        editor.commit();
    }

    public void setBindWeChat(boolean ifBind) {
        // Returns without writing when prefs is null. With no uusid stored, the key is just the
        // suffix, so the value is not tied to any account.
        if (prefs == null) return;
        prefs.edit().putBoolean(getUusid() + isBindWeChatKey, ifBind).apply();
    }

    public boolean isBindWeChat() {
        if (prefs == null) return false;
        // Reads the entry for the current uusid. After a uusid change, the earlier account's value
        // is no longer seen and false is returned.
        return prefs.getBoolean(getUusid() + isBindWeChatKey, false);
    }

    public void setWeChatName(String weChatName) {
        if (prefs == null) return;
        prefs.edit().putString(getUusid() + weChatNameKey, weChatName).apply();
    }

    public String getWeChatName() {
        if (prefs == null) return "";
        return prefs.getString(getUusid() + weChatNameKey, "");
    }

    public void setWeChatTime(String weChatTime) {
        if (prefs == null) return;
        prefs.edit().putString(getUusid() + weChatTimeKey, weChatTime).apply();
    }

    public String getWeChatTime() {
        if (prefs == null) return "";
        return prefs.getString(getUusid() + weChatTimeKey, "");
    }

    public void setWeChatBindFromId(String handout_id) {
        if (prefs == null) return;
        prefs.edit().putString(getUusid() + weChatBindFromIdKey, handout_id).apply();
    }

    public String getWeChatBindFromId() {
        if (prefs == null) return "";
        return prefs.getString(getUusid() + weChatBindFromIdKey, "");
    }

    public void setWeChatBindFromTag(String weChatBindFromTag) {
        if (prefs == null) return;
        prefs.edit().putString(getUusid() + weChatBindFromTagKey, weChatBindFromTag).apply();
    }

    public String getWeChatBindFromTag() {
        if (prefs == null) return "";
        return prefs.getString(getUusid() + weChatBindFromTagKey, "");
    }

    public void setLoginTypeTag(String typeTag) {
        // This group of setters writes with apply and has no matching getters in this class.
        prefs.edit().putString("login_type_tag", typeTag).apply();
    }

    public void setLoginTypeLabel(String typeLabel) {
        prefs.edit().putString("login_type_label", typeLabel).apply();
    }

    public void setLoginSucceeded(boolean succeeded) {
        prefs.edit().putBoolean("login_succeeded", succeeded).apply();
    }

    public void setAutoLogin(boolean autoLogin) {
        prefs.edit().putBoolean("auto_login", autoLogin).apply();
    }

    public void setLoginTicket(String ticket) {
        prefs.edit().putString("login_ticket", ticket).apply();
    }

    public void saveUnionId(String unionId) {
        prefs.edit().putString("union_id", unionId).apply();
    }

    /**
     * Forgets the SMS codes kept for the local check (register and login codes, their phone and expiry).
     */
    public void clearLoginCache() {
        // The chained removes share one editor and take effect in a single apply.
        prefs.edit().remove("phone_code").remove("phone_code_time").remove("login_ver_code")
                .remove("login_ver_Phone").remove("login_ver_code_time").apply();
    }

    /**
     * The login screens' title: the app's name.
     */
    public String getTitle() {
        return DLBaseApplication.appName;
    }

    /**
     * Switches of the login screens, read from the app's settings (true when unset).
     */
    public static boolean isPhoneLoginEnabled() {
        return isSwitchOn("PHONE_LOGIN_ENABLED");
    }

    public static boolean isQqEnabled() {
        return isSwitchOn("QQ_LOGIN_ENABLED");
    }

    public static boolean isEmailVerificationEnabled() {
        return isSwitchOn("EMAIL_VERIFICATION_ENABLED");
    }

    /**
     * An instance method, unlike the other switches, but it reads the same properties through
     * isSwitchOn.
     */
    public boolean isCrashReportEnabled() {
        return isSwitchOn("CRASH_REPORT_ENABLED");
    }

    /**
     * Only the exact text false turns a switch off. A missing key, other text such as False, or
     * absent properties leave it on. Example: QQ_LOGIN_ENABLED=False still gives true.
     */
    private static boolean isSwitchOn(String key) {
        Properties properties = ConfigHolder.getInstance().getProperties();
        return properties == null || !"false".equals(properties.getProperty(key));
    }

}
