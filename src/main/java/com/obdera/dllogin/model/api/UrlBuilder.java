/*
 * Turns an ApiEndpoint into the address and parameter map for a login-module request. getUrl and
 * getBaseUrl split the fifteen constants between them, and none appears in both. getUrl mostly
 * joins a host property with a path property and appends the parameters from buildParams, while
 * getBaseUrl returns only the bare address. buildParams reads the caller's values from the
 * endpoint's own map and adds values most calls share: token, timestamps, app key, device data and
 * version. It then signs an endpoint-specific concatenation into pkey.
 */
package com.obdera.dllogin.model.api;

import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.businesscommon.settings.AppConfig;
import com.obdera.businesscommon.site.SiteCodeHelper;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlnet.sign.base.endpoint.BaseUrlBuilder;
import com.obdera.dlnet.sign.base.endpoint.RequestEndpoint;
import com.obdera.log.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Description : 登录模块接口地址与请求参数的拼装
 */

public class UrlBuilder extends BaseUrlBuilder {

    private static final String TAG = "UrlBuilder";
    /**
     * Single shared builder, created on the first getInstance call; the synchronized method stops
     * two threads from creating two instances.
     */
    private static UrlBuilder instance;

    public static synchronized UrlBuilder getInstance() {
        if (instance == null) {
            instance = new UrlBuilder();
        }
        return instance;
    }

    /**
     * The cast requires an ApiEndpoint, and any other RequestEndpoint throws ClassCastException.
     * For example, PHONE_NUM_CHECK joins the mobileapi property with the PHONE_NUM_CHECK property.
     * An absent property comes back null and is joined as the text null.
     */
    @Override
    public String getUrl(RequestEndpoint endpoint) {
        String url = "";
        ApiEndpoint apiEndpoint = (ApiEndpoint) endpoint;
        switch (apiEndpoint) {
            case REGISTER_WEB: {
                //注册
                url = properties.getProperty("courseapi") + properties.getProperty("USER_REGISTER");
                break;
            }
            case RE_BACK_PSW: {
                //找回密码
                url = properties.getProperty("courseapi") + properties.getProperty("USER_FINDPASSWORD_INDEX");
                break;
            }
            case LOGIN_MESSAGE: {
                url = properties.getProperty("courseapi") + properties.getProperty("LOGIN_MESSAGE");
                break;
            }
            case USERNAME_CHECK: {
                // Uses a fixed address written in the code rather than one from the properties.
                url = "http://portal.example/api/index.php";
                break;
            }
            case USER_WEARING: {
                url = properties.getProperty("courseapi") + properties.getProperty("USER_WEARING");
                break;
            }
            case PHONE_NUM_CHECK:
                url = properties.getProperty("mobileapi") + properties.getProperty("PHONE_NUM_CHECK");
                break;
            case LOGIN_ACCESS_TOKEN:
                url = properties.getProperty("courseapi") + properties.getProperty("LOGIN_ACCESS_TOKEN");
                break;
            case LOGIN_GET_WECHAT_USER_MSG:
                // The one case whose property holds the whole address, with no host prefix.
                url = properties.getProperty("LOGIN_GET_WECHAT_USER_MSG");
                break;
            case RESET_DEVICE:
                url = properties.getProperty("courseapi") + properties.getProperty("USER_RESET_DEVICE");
                break;
            // Endpoints handled by getBaseUrl end up here and keep an empty url, but buildParams
            // still runs below.
            default:
                break;
        }
        // Parameters are built on each call, so the time inside pkey matches the time that is
        // sent; the whole URL, parameters included, goes to the debug log.
        url = StringUtils.appendParams(url, buildParams(endpoint));
        Logger.debug(TAG, TAG + "getUrl: " + url);
        return url;
    }


    /**
     * Returns only the address and appends no parameters; endpoints handled by getUrl fall to
     * default and give an empty string.
     */
    @Override
    public String getBaseUrl(RequestEndpoint endpoint) {
        String url = "";
        ApiEndpoint apiEndpoint = (ApiEndpoint) endpoint;
        switch (apiEndpoint) {
            case LOGIN_REGISTER:
                url = properties.getProperty("courseapi") + properties.getProperty("LOGIN_REGISTER");
                break;
            case OFFLINE_TIME:
                url = properties.getProperty("mobileapi") + properties.getProperty("OFFLINE_USE_TIME");
                break;
            case AUTOMATIC_WECHAT_LOGIN: {
                url = properties.getProperty("courseapi") + properties.getProperty("AUTOMATIC_WECHAT_LOGIN");
                break;
            }
            case USER_LOGIN: {
                url = properties.getProperty("courseapi") + properties.getProperty("USER_LOGIN");
                break;
            }
            case LOGIN_PLATFORM: {
                url = properties.getProperty("courseapi") + properties.getProperty("LOGIN_PLATFORM");
                break;
            }
            case LOGIN_PLATFORM_BIND: {
                url = properties.getProperty("courseapi") + properties.getProperty("LOGIN_PLATFORM_BIND");
                break;
            }
            default:
                break;
        }

        return url;
    }

    /**
     * Shared values are read once at the top, so the cases that use them sign and send the same
     * token, time and version; OFFLINE_TIME alone replaces time. Each case puts its own keys, so
     * the map's contents differ by endpoint.
     */
    @Override
    public Map<String, String> buildParams(RequestEndpoint endPoint) {
        /*通用公共参数*/
        String token = AppPreferences.getInstance().getToken();
        String longTime = AppPreferences.getInstance().getLongTime();
        String time = DateFormats.format(new Date());
        int platformSource = 1;
        String appkey = UserInfoUtil.getAppKey(DLBaseApplication.appContext);
        String unionID = StringUtils.encode(DeviceInfoHelper.getInstallUnionId(DLBaseApplication.appContext));
        String deviceId = DeviceInfoHelper.getDeviceId2(DLBaseApplication.appContext);
        String mname = UserInfoUtil.getMname();
        String version = UserInfoUtil.getAppVersion(DLBaseApplication.appContext);
        Map<String, String> map = new HashMap<>();
        ApiEndpoint endpoint = (ApiEndpoint) endPoint;

        // Read once here; several cases read PERSONAL_KEY3 from the properties again and get the
        // same value.
        String personalKey3 = properties.getProperty("PERSONAL_KEY3");
        // appFlag 1 goes into every map, whatever the endpoint.
        map.put("appFlag", "1");
        // automation is copied only when the caller set it to 1, and TextUtils.equals copes with a
        // missing value. Because the endpoint map is shared, a 1 set earlier still applies until
        // it is replaced.
        if (TextUtils.equals(endpoint.getMap().get("automation"), "1")) {
            map.put("automation", "1");
        }
        // pkey 为各参数按接口约定顺序拼接后的签名
        switch (endpoint) {
            // userName must have been added first; if it is absent, trim throws
            // NullPointerException. The trimmed name is both signed and sent.
            case USERNAME_CHECK: {
                String userName = endpoint.getMap().get("userName").trim();
                // Signed order: key, time, command name, user name.
                String pkey = DigestUtil.sign(personalKey3 + time + "ucChkExist" + userName);
                map.put("cmd", "ucChkExist");
                map.put("username", userName);
                map.put("pkey", pkey);
                map.put("time", time);
                break;
            }
            case REGISTER_WEB: {
                // Signs 11android, the getDeviceId2 id, the member key, the encoded union id, the
                // app key and the key, in that order. The device id is signed but never put into
                // the map; putDeviceIdParam receives the map instead.
                String pkey = DigestUtil.sign("11android" + deviceId + "YOUR_MEMBER_KEY" + unionID + appkey + personalKey3);
                map.put("pkey", pkey);
                map.put("memberlevel", "android");
                map.put("memberkey", "YOUR_MEMBER_KEY");
                // level carries the same encoded install union id that went into the signature.
                map.put("level", unionID);
                map.put("appKey", appkey);
                map.put("platformSource", String.valueOf(platformSource));
                map.put("flag", "1");
                DeviceInfoHelper.putDeviceIdParam(DLBaseApplication.appContext, map, false);
                map.put("mobileFlag", "7");
                break;
            }
            case RE_BACK_PSW: {
                // Signs 1, version, time and key; with version 5.0 the text starts with 15.0,
                // followed by the time.
                String pkey = DigestUtil.sign(
                        "1" + version + time +
                                properties.getProperty("PERSONAL_KEY3"));
                map.put("pkey", pkey);
                map.put("platformSource", String.valueOf(platformSource));
                map.put("time", time);
                map.put("version", version);
                break;
            }
            case LOGIN_MESSAGE: {
                // The value the caller added as mobile is signed and sent under the key phone.
                String phone = endpoint.getMap().get("mobile");
                String domain = properties.getProperty("domain");
                String PERSONAL_KEY3 = personalKey3;
                // Signed order: phone, domain, key, token; a missing mobile is joined as the text
                // null.
                String pkey = DigestUtil.sign(phone + domain + PERSONAL_KEY3 + token);
                map.put("ltime", longTime);
                map.put("phone", phone);
                map.put("pkey", pkey);
                map.put("platformSource", String.valueOf(platformSource));
                map.put("time", time);
                map.put("version", version);
                break;
            }
            case USER_WEARING: {
                // A missing uid or userName is null here, and the uid would then enter the
                // signature as the text null.
                String uid = (String) endPoint.getMap().get("uid");
                String username = (String) endPoint.getMap().get("userName");
                int appFlag = 1;
                // uid is a String, so the int appFlag joins as the digit 1: uid 42 with version
                // 5.0 signs as 4215.0, followed by time and key.
                String pkey = DigestUtil.sign(uid + appFlag + version + time + properties.getProperty("PERSONAL_KEY3"));
                map.put("pkey", pkey);
                map.put("time", time);
                map.put("version", version);
                map.put("platformSource", String.valueOf(platformSource));
                map.put("uid", uid);
                map.put("userName", username);
                break;
            }
            case PHONE_NUM_CHECK: {
                String mobilePhone = endpoint.getMap().get("mobilePhone");
                // version is a String, so 1 + version concatenates instead of adding: version 5.0
                // gives 15.0, followed by time, phone, token and salt.
                String pkey = DigestUtil.sign(
                        1 + version + time +
                                mobilePhone + token +
                                "YOUR_PHONE_CHECK_SALT");
                map.put("ltime", longTime);
                map.put("mobilePhone", mobilePhone);
                map.put("pkey", pkey);
                map.put("platformSource", String.valueOf(platformSource));
                map.put("time", time);
                map.put("version", version);
                break;
            }
            case LOGIN_ACCESS_TOKEN: {
                String retCode = endpoint.getMap().get("retCode");
                String domain = properties.getProperty("domain");
                String PERSONAL_KEY3 = personalKey3;
                // Signs retCode, domain, key and token, and sends retCode unchanged.
                String pkey = DigestUtil.sign(retCode + domain + PERSONAL_KEY3 + token);
                map.put("ltime", longTime);
                map.put("retCode", retCode);
                map.put("pkey", pkey);
                map.put("platformSource", String.valueOf(platformSource));
                map.put("time", time);
                map.put("version", version);
                break;
            }
            case LOGIN_GET_WECHAT_USER_MSG: {
                // Only forwards the caller's access_token and openid; this case adds no pkey, time
                // or version.
                String access_token = endpoint.getMap().get("access_token");
                String openid = endpoint.getMap().get("openid");
                map.put("access_token", access_token);
                map.put("openid", openid);
                break;
            }
            case OFFLINE_TIME: {
                String type = "2";
                // Replaces the shared time with DateFormats.getCurrentTime, so this case signs and
                // sends that value instead of the formatted one.
                time = DateFormats.getCurrentTime();
                String site = SiteCodeHelper.getSiteCode();
                // uid is required; a missing value makes trim throw NullPointerException.
                String uid = endpoint.getMap().get("uid").trim();
                // Signs type 2, time, version, 1 and salt, so uid and siteID are sent but not
                // signed.
                String pkey = DigestUtil.sign(type + time + version + "1" + "YOUR_DEVICE_SALT");
                map.put("time", time);
                map.put("type", type);
                map.put("platformSource", String.valueOf(platformSource));
                // Reads the version again from the same helper that supplied the shared version
                // value.
                map.put("version", UserInfoUtil.getAppVersion(DLBaseApplication.appContext));
                map.put("pkey", pkey);
                map.put("siteID", site);
                map.put("uid", uid);
                break;
            }
            case RESET_DEVICE: {
                String username = (String) endpoint.getMap().get("userName");
                String plateType = (String) endpoint.getMap().get("plateType");
                String ignoreVerify = (String) endpoint.getMap().get("ignoreVerify");
                // Signs user name, 1, version, time and key; a missing userName is joined as null.
                String pkey = DigestUtil.sign(username + "1" + version + time + properties.getProperty("PERSONAL_KEY3"));
                map.put("appname", DLBaseApplication.appName);
                map.put("memberkey", "YOUR_MEMBER_KEY");
                map.put("memberlevel", "android");
                DeviceInfoHelper.putDeviceIdParam(DLBaseApplication.appContext, map, false);
                map.put("mname", mname);
                map.put("pkey", pkey);
                map.put("platformSource", String.valueOf(platformSource));
                map.put("time", time);
                map.put("username", username);
                map.put("plateType", plateType);
                // The caller's plateType is sent under both plateType and loginType.
                map.put("loginType", plateType);
                map.put("version", version);
                map.put("ignoreVerify", ignoreVerify);
                // pkey is reused only after the request signature is already in the map, so this
                // second digest of mname and salt lands in equipmentOutKey alone and does not
                // replace pkey.
                pkey = DigestUtil.sign(mname + "YOUR_DEVICE_SALT");
                map.put("equipmentOutKey", pkey);
                break;
            }
            case USER_LOGIN: {
                String username = endpoint.getMap().get("userName");
                String password = endpoint.getMap().get("userPsw");
                // Missing credentials become empty strings, so the trims below cannot throw.
                if (username == null) {
                    username = "";
                }
                if (password == null) {
                    password = "";
                }
                username = username.trim();
                password = password.trim();
                String domain = properties.getProperty("domain");
                String PERSONAL_KEY1 = properties.getProperty("PERSONAL_KEY1");
                // Signs user name, domain, the DigestUtil.md5 of the trimmed password, android,
                // PERSONAL_KEY1 and token. This case uses PERSONAL_KEY1, while most others use
                // PERSONAL_KEY3.
                String pkey = DigestUtil.sign(username + domain + DigestUtil.md5(password) + "android" + PERSONAL_KEY1 + token);

                map.put("ltime", longTime);
                map.put("appname", DLBaseApplication.appName);
                map.put("domain", properties.getProperty("domain"));
                    /*增加memberlevel和memberkey*/
                map.put("memberlevel", "android");
                map.put("memberkey", "YOUR_MEMBER_KEY");

                // The auto-login setting chooses the boolean that is passed to putDeviceIdParam.
                if (AppConfig.isAutoLogin) {
                    DeviceInfoHelper.putDeviceIdParam(DLBaseApplication.appContext, map, true);
                } else {
                    DeviceInfoHelper.putDeviceIdParam(DLBaseApplication.appContext, map, false);
                }
                map.put("mname", mname);
                map.put("midtype", AppPreferences.getInstance().getMidType());
                map.put("newVersion", "1");
                // The password is sent only in the same digested form used in the signature.
                map.put("passwd", DigestUtil.md5(password));
                map.put("pkey", pkey);
                map.put("username", username);
                map.put("version", UserInfoUtil.getAppVersion(DLBaseApplication.appContext));
                map.put("appkey", UserInfoUtil.getAppKey(DLBaseApplication.appContext));
                // A fresh random long on each call, possibly negative; it is sent but left out of
                // the signature.
                map.put("random", String.valueOf(new Random().nextLong()));
                map.put("time", time);

                // Logs the parameter names only, not their values.
                Logger.debug("login", map.keySet().toString());
                break;
            }
            case LOGIN_REGISTER: {
                String mobile = endpoint.getMap().get("mobile");
                String passwd = endpoint.getMap().get("passwd");
                // passwd must have been added; if it is absent, trim throws NullPointerException.
                // Unlike in USER_LOGIN, the trimmed password is signed and sent without a digest,
                // and mobile is not trimmed.
                passwd = passwd.trim();

                String pkey = DigestUtil.sign(mobile + properties.getProperty("domain") + passwd + "android" + personalKey3 + token);
                map.put("appkey", appkey);
                map.put("level", unionID);
                map.put("ltime", longTime);
                    /*增加memberlevel和memberkey*/
                map.put("memberkey", "YOUR_MEMBER_KEY");
                map.put("memberlevel", "android");
                DeviceInfoHelper.putDeviceIdParam(DLBaseApplication.appContext, map, false);
                map.put("mobile", mobile);
                map.put("passwd", passwd);
                map.put("pkey", pkey);
                map.put("platformSource", String.valueOf(platformSource));
                map.put("time", time);
                map.put("version", version);
                break;
            }
            case AUTOMATIC_WECHAT_LOGIN: {
                // The refresh token comes from preferences under REFRESH_TOKEN rather than from
                // the endpoint map, and defaults to an empty string.
                String refresh_token = AppPreferences.getInstance().getString("REFRESH_TOKEN", "");
                // Signed order: refresh token, domain, key, token.
                String pkey = DigestUtil.sign(refresh_token + properties.getProperty("domain") + personalKey3 + token);
                map.put("appname", DLBaseApplication.appName);
                map.put("ltime", longTime);
                    /*增加memberlevel和memberkey*/
                map.put("memberkey", "YOUR_MEMBER_KEY");
                map.put("memberlevel", "android");
                DeviceInfoHelper.putDeviceIdParam(DLBaseApplication.appContext, map, false);
                map.put("mname", mname);
                map.put("muname", "");
                map.put("pkey", pkey);
                map.put("platformSource", String.valueOf(platformSource));
                map.put("refresh_token", refresh_token);
                map.put("time", time);
                map.put("version", version);
                Logger.debug("login", map.keySet().toString());
                break;
            }
            case LOGIN_PLATFORM: {
                String wechat_code = endpoint.getMap().get("wxcode");
                String qqAndWechat_id = endpoint.getMap().get("unionID");
                String loginType = endpoint.getMap().get("loginType");
                // A missing unionID becomes empty. For webchat1 the WeChat code replaces it, so
                // wxcode, possibly null, is what gets signed.
                if (qqAndWechat_id == null) {
                    qqAndWechat_id = "";
                }
                if ("webchat1".equals(loginType)) {
                    qqAndWechat_id = wechat_code;
                }
                // The null check comes after the webchat1 test, which is unaffected because equals
                // on null is false; the empty value is then both sent and signed.
                if (loginType == null) {
                    loginType = "";
                }
                map.put("appname", DLBaseApplication.appName);
                map.put("loginType", loginType);
                map.put("ltime", longTime);
                    /*增加memberlevel和memberkey*/
                map.put("memberkey", "YOUR_MEMBER_KEY");
                map.put("memberlevel", "android");
                if (AppConfig.isAutoLogin) {
                    DeviceInfoHelper.putDeviceIdParam(DLBaseApplication.appContext, map, true);
                } else {
                    DeviceInfoHelper.putDeviceIdParam(DLBaseApplication.appContext, map, false);
                }
                map.put("mname", mname);
                map.put("muname", "");
                map.put("platformSource", String.valueOf(platformSource));
                map.put("time", time);
                // For webchat1 the unionID field is left out, and the code travels as wxcode
                // instead.
                if (!"webchat1".equals(loginType)) {
                    map.put("unionID", qqAndWechat_id);
                }
                map.put("version", version);
                // wxcode is added only when it is non-empty, whatever the login type.
                if (!TextUtils.isEmpty(wechat_code)) {
                    map.put("wxcode", wechat_code);
                }
                // Signed order: loginType, domain, id, key, token. With webchat1 and wxcode abc,
                // the text is webchat1, then the domain, then abc, key and token.
                String pkey = DigestUtil.sign(
                        loginType +
                                properties.getProperty("domain") + qqAndWechat_id + personalKey3 + token);
                map.put("pkey", pkey);
                Logger.debug("login", map.keySet().toString());
                break;
            }
            case LOGIN_PLATFORM_BIND: {
                String mobile = endpoint.getMap().get("mobile");
                String passwd = endpoint.getMap().get("passwd");
                String refresh_token = AppPreferences.getInstance().getString("REFRESH_TOKEN", "");
                // passwd is required; a missing value makes trim throw NullPointerException.
                passwd = passwd.trim();
                String loginType = endpoint.getMap().get("loginType");
                String qqAndWechat_id = endpoint.getMap().get("unionID");
                // For webchat1 the stored refresh token replaces the caller's id in the signature,
                // and it is sent as refresh_token instead of unionID.
                if ("webchat1".equals(loginType)) {
                    qqAndWechat_id = refresh_token;
                }
                // The order differs from LOGIN_PLATFORM: mobile, id, domain, key, token.
                String pkey = DigestUtil.sign(mobile + qqAndWechat_id
                        + properties.getProperty("domain") + personalKey3 + token);
                map.put("appkey", appkey);
                // level holds the encoded install union id, separate from the unionID field that
                // carries the caller's unionID value.
                map.put("level", unionID);
                map.put("ltime", longTime);
                    /*增加memberlevel和memberkey*/
                map.put("memberkey", "YOUR_MEMBER_KEY");
                map.put("memberlevel", "android");
                DeviceInfoHelper.putDeviceIdParam(DLBaseApplication.appContext, map, false);
                map.put("passwd", passwd);
                map.put("pkey", pkey);
                map.put("platformSource", String.valueOf(platformSource));
                map.put("time", time);
                map.put("version", version);
                // type comes straight from the endpoint map and is null if it was never added.
                map.put("type", endpoint.getMap().get("type"));
                map.put("bindType", loginType);
                if (!"webchat1".equals(loginType)) {
                    map.put("unionID", qqAndWechat_id);
                } else {
                    map.put("refresh_token", refresh_token);
                }
                // The mobile value is sent under userBind rather than mobile, and it also opens
                // the signature.
                map.put("userBind", mobile);
                break;
            }
            default:
                break;
        }
        return map;
    }
}
