/*
 * Builds parameter maps for login, SMS, password, account binding and registration calls and posts
 * them to relative paths through the inherited postRaw. Many calls start from buildBaseParams,
 * which adds client, device and app identity fields before the call's own fields; the rest send
 * only what they list. Most methods subscribe the supplied Observer at once. sendSmsCode and
 * cmbSdkLogin hand the Observable back instead, and uploadMid and registerApp subscribe with no
 * observer, so their replies are dropped. One shared instance is created lazily through the holder
 * class.
 */
package com.obdera.dllogin.model;

import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.businesscommon.settings.AppConfig;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.WeakHashMap;

public class LoginApi extends RequestClient {

    private LoginApi() {
    }

    public static LoginApi getInstance() {
        return LoginApiHolder.instance;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built lazily
     * and only once, without explicit locking.
     */
    private static class LoginApiHolder {
        private static final LoginApi instance = new LoginApi();
    }

    /**
     * Username and password are sent as given, with no hashing here. automation=1 is added only
     * when isAutoLogin is true.
     */
    public void userLogin(boolean isAutoLogin,String username, String password, Observer<String> observer) {
        WeakHashMap map = buildBaseParams();
        if (isAutoLogin) {
            map.put("automation", "1");
        }
        map.put("username", username);
        map.put("passwd", password);
        // getInstance() returns this same object, because the constructor is private, so this is
        // the same as calling postRaw directly.
        getInstance().postRaw(new RequestParams("+/appLogin/userLogin", map))
                .subscribe(observer);
    }


    public void phoneLogin(String mobilePhone, String messageAuthCode, Observer<String> observer) {
        WeakHashMap map = buildBaseParams();
        map.put("mobilePhone", mobilePhone);
        map.put("messageAuthCode", messageAuthCode);
        // level carries the install union id from DeviceInfoHelper; flashSdkLogin sends the same
        // field.
        map.put("level", DeviceInfoHelper.getInstallUnionId(DLBaseApplication.appContext));
        getInstance().postRaw(new RequestParams("+/appLogin/phoneLogin", map))
                .subscribe(observer);
    }

    /**
     * 构建基本的登录的参数
     */
    private WeakHashMap buildBaseParams() {
        // A new map is returned on each call, so callers can add fields freely. It holds the
        // client type, memberkey, the device id (its flag follows AppConfig.isAutoLogin), mname,
        // app name, midtype and an empty isNeedReplaceMid.
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("memberlevel", "android");
        map.put("memberkey",
                "12C8791E");
        // The two branches differ only in the boolean passed to putDeviceIdParam; what that flag
        // does is decided inside DeviceInfoHelper.
        if (AppConfig.isAutoLogin) {
            DeviceInfoHelper.putDeviceIdParam(DLBaseApplication.appContext, map,
                    true);
        } else {
            DeviceInfoHelper.putDeviceIdParam(DLBaseApplication.appContext, map,
                    false);
        }
        map.put("mname", UserInfoUtil.getMname());
        map.put("appname", DLBaseApplication.appName);
        map.put("midtype",AppPreferences.getInstance().getMidType());
        map.put("isNeedReplaceMid", "");
        return map;
    }


    /**
     * Uses a plain map with no base params, and smsType goes in as an Integer. The Observable is
     * returned without a subscriber, so the caller decides how to observe it.
     */
    public Observable<String> sendSmsCode(String phoneNum, int smsType) {
        WeakHashMap map = new WeakHashMap();
        map.put("mobilePhone", phoneNum);
        map.put("smsType", smsType);
        return getInstance().postRaw(new RequestParams("+/appLogin/sendMessage", map));
    }

    public void findPassword(String mobilePhone, String messageAuthCode,
                             String passwd, Observer<String> observer) {
        // Only the phone, the SMS code and the new password are sent; no device or client fields
        // are added.
        WeakHashMap map = new WeakHashMap();
        map.put("mobilePhone", mobilePhone);
        map.put("messageAuthCode", messageAuthCode);
        map.put("passwd", passwd);
        getInstance().postRaw(new RequestParams("+/appLogin/findPassWord", map))
                .subscribe(observer);
    }


    public void bindEquipment(String username,
                              Observer<String> observer) {
        // Repeats the appname, memberlevel and memberkey fields of buildBaseParams, but adds no
        // device id, mname or midtype.
        WeakHashMap map = new WeakHashMap();
        map.put("username", username);
        map.put("appname", DLBaseApplication.appName);
        map.put("memberlevel", "android");
        map.put("memberkey",
                "12C8791E");
        getInstance().postRaw(new RequestParams("+/appLogin/bindEquipment", map))
                .subscribe(observer);
    }

    public void bindAccount(String mobilePhone,
                            String messageAuthCode,
                            String newSsouid,
                            Observer<String> observer) {
        WeakHashMap map = new WeakHashMap();
        map.put("mobilePhone", mobilePhone);
        map.put("messageAuthCode", messageAuthCode);
        // The new ssouid is sent under the plain ssouid key.
        map.put("ssouid", newSsouid);
        getInstance().postRaw(new RequestParams("+/appLogin/userAccountBind", map))
                .subscribe(observer);
    }


    public void checkAuthCode(String mobilePhone, String messageAuthCode, Observer<String> observer) {
        WeakHashMap map = buildBaseParams();
        map.put("mobilePhone", mobilePhone);
        map.put("messageAuthCode", messageAuthCode);
        getInstance().postRaw(new RequestParams("+/appLogin/checkAuthCode", map))
                .subscribe(observer);
    }

    /**
     * 退出并且解绑设备号
     */
    public void logoutEquipment(String userMid, String userMUname, String appName,
                                String ssouid, Observer<String> observer) {
        // Fields are built by hand. The appname key takes DLBaseApplication.appName, while the
        // appName argument is sent under username. The device id is always added with the false
        // flag.
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("userMid", userMid);
        map.put("userMUname", userMUname);
        map.put("appname", DLBaseApplication.appName);
        map.put("memberlevel",
                "android");
        map.put("memberkey",
                "12C8791E");
        map.put("ssouid", ssouid);
        map.put("username",appName);
        DeviceInfoHelper.putDeviceIdParam(DLBaseApplication.appContext,
                map, false);
        map.put("mname", UserInfoUtil.getMname());
        getInstance().postRaw(new RequestParams("+/appLogin/equipmentOut", map))
                .subscribe(observer);
    }


    /**
     * 修改密码
     */
    public void updatePassword(int type, String oldPasswd, String newPasswd,
                               Observer<String> observer) {
        WeakHashMap map = new WeakHashMap();
        // type is stored as an Integer. uid is read from SettingsHelper.getUserName() rather than
        // passed in, so it is whatever name SettingsHelper holds at call time.
        map.put("type", type);
        map.put("oldPasswd", oldPasswd);
        map.put("newPasswd", newPasswd);
        map.put("uid", SettingsHelper.getUserName());
        getInstance().postRaw(new RequestParams("+/appAccount/updPasswd", map))
                .subscribe(observer);
    }

    /**
     * 修改邮箱
     */
    public void sendEmail(String email, Observer<String> observer) {
        WeakHashMap map = new WeakHashMap();
        map.put("email", email);
        // uid is read from SettingsHelper, as in updatePassword.
        map.put("uid", SettingsHelper.getUserName());
        getInstance().postRaw(new RequestParams("+/appAccount/sendEmail", map))
                .subscribe(observer);
    }

    public void checkMessage(String mobileNo, String code, Observer<String> observer) {
        // Sends the same fields as checkAuthCode, but to the appAccount path.
        WeakHashMap map = buildBaseParams();
        map.put("mobilePhone", mobileNo);
        map.put("messageAuthCode", code);
        getInstance().postRaw(new RequestParams("+/appAccount/checkMessage", map))
                .subscribe(observer);
    }

    /**
     * 闪验登录
     */
    public void flashSdkLogin(String appId, String token,
                              Observer<String> observer) {
        WeakHashMap map = buildBaseParams();
        map.put("appId", appId);
        map.put("token", token);
        map.put("level", DeviceInfoHelper.getInstallUnionId(DLBaseApplication.appContext));
        postRaw(new RequestParams("+/appLogin/flashSdkMobileLogin", map))
                .subscribe(observer);
    }


    public void uploadMid(String ssoid, String uid) {
        WeakHashMap map = new WeakHashMap();
        map.put("ssouid", ssoid);
        map.put("username", uid);
        // android_mid comes from getDeviceId2, which is separate from the device id field that
        // buildBaseParams puts in.
        map.put("android_mid", DeviceInfoHelper.getDeviceId2(DLBaseApplication.appContext));
        // subscribe() with no observer sends the request and ignores the reply.
        postRaw(new RequestParams("+/androidInfo/uploadMID", map))
                .subscribe();
    }


    /**
     * Returns the untyped Observable; the caller subscribes and parses the reply.
     */
    public Observable cmbSdkLogin(String token) {
        WeakHashMap map = buildBaseParams();
        map.put("cmbToken", token);
        return postRaw(new RequestParams("+/appLogin/cmbSdkMobileLogin", map));
    }

    public void registerApp(String uid, String mobile,
                            String oaid, String imei, String source) {
        final WeakHashMap map = buildBaseParams();
        map.put("uid", uid);
        map.put("username", mobile);
        map.put("oaid", oaid);
        // A non-empty imei is sent only as its MD5 digest. Null or empty input becomes an empty
        // string, so the imei_md5 key is always present.
        if (!TextUtils.isEmpty(imei)) {
            map.put("imei_md5", DigestUtil.md5(imei));
        } else {
            map.put("imei_md5", "");
        }
        map.put("source", source);
        postRaw(new RequestParams("+/a-wx/a-sem/collect/register/app", map))
                .subscribe();
    }
}
