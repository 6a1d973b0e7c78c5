/*
 * Sends the WeChat login, bind-status and unbind requests through postRaw on the shared
 * RequestClient instance, and hands each response stream to the caller's Observer. The login call
 * collects the session token, login time, current timestamp, app key, install union id, version,
 * site code and device data from shared helpers. It signs part of them into pkey and posts
 * everything together with the caller's uid, flag and WeChat code. The bind check and the unbind
 * call send only their ids.
 */
package com.obdera.dllogin.model;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.businesscommon.settings.AppConfig;
import com.obdera.businesscommon.site.SiteCodeHelper;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.messages.MessageStrings;
import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;

import io.reactivex.Observer;

import java.util.Date;
import java.util.Properties;
import java.util.WeakHashMap;

/**
 * Description : 微信登录与绑定相关网络请求
 */
public class WechatModel extends RequestClient {

    private WechatModel() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches this class, which
     * gives lazy, thread-safe creation without locking.
     */
    private static class SingletonHolder {
        private static final WechatModel INSTANCE = new WechatModel();
    }

    public static WechatModel getInstance() {
        return WechatModel.SingletonHolder.INSTANCE;
    }


    /**
     * The uid and flag are forwarded as given, and the WeChat code travels under the key wxcode.
     */
    public void loginByWechat(String uid, String code, String flag, Observer observer) {
        Properties properties = ConfigHolder.getInstance().getProperties();
        String token = AppPreferences.getInstance().getToken();
        String longTime = AppPreferences.getInstance().getLongTime();
        String time = DateFormats.format(new Date());
        String appkey = UserInfoUtil.getAppKey(DLBaseApplication.appContext);
        String unionID = DeviceInfoHelper.getInstallUnionId(DLBaseApplication.appContext);
        DeviceInfoHelper.getDeviceId2(DLBaseApplication.appContext);
        String mname = UserInfoUtil.getMname();
        String version = UserInfoUtil.getAppVersion(DLBaseApplication.appContext);
        String bdpuuid = LoginConfig.getInstance().getBdpUuid();
        String siteID = SiteCodeHelper.getSiteCode();
        String pkey;
        String loginType = "webchat1";
        String domain = properties.getProperty("domain");
        String domainKey = MessageStrings.getDomainKey();
        // Any change to a piece or to its order gives a different pkey; since loginType is fixed,
        // the signed text starts with webchat1 followed by the domain property.
        pkey = DigestUtil.sign(loginType + domain + unionID + domainKey + token);
        int platformSource = 1;
        int appFlag = 1;
        WeakHashMap<String, String> paramMap = new WeakHashMap<>();
        paramMap.put("AppPage", WechatModel.class.getSimpleName());
        // The auto-login setting only chooses the boolean that is passed to putDeviceIdParam along
        // with the map.
        if (AppConfig.isAutoLogin) {
            DeviceInfoHelper.putDeviceIdParam(DLBaseApplication.appContext, paramMap, true);
        } else {
            DeviceInfoHelper.putDeviceIdParam(DLBaseApplication.appContext, paramMap, false);
        }
        paramMap.put("mname", mname);
        paramMap.put("muname", "");
        paramMap.put("version", version);
        paramMap.put("appname", DLBaseApplication.appName);
        paramMap.put("ltime", longTime);
        paramMap.put("time", time);
        paramMap.put("appFlag", String.valueOf(appFlag));
        paramMap.put("bdp_uuid", bdpuuid);
        paramMap.put("loginType", loginType);
        paramMap.put("platformSource", String.valueOf(platformSource));
        paramMap.put("memberlevel", "android");
        paramMap.put("siteID", siteID);
        paramMap.put("appkey", appkey);
        paramMap.put("memberkey", "YOUR_MEMBER_KEY");
        paramMap.put("pkey", pkey);
        paramMap.put("uid", uid);
        paramMap.put("flag", flag);
        paramMap.put("wxcode", code);

        // getInstance() returns this same singleton; subscribing hands the results and errors of
        // the stream from postRaw to the caller's observer.
        getInstance().postRaw(new RequestParams("+/appLogin/wechatCallback", paramMap)).subscribe(observer);
    }


    public void isWechatBound(String uid, Observer<String> observer) {
        WeakHashMap<String, String> paramMap = new WeakHashMap<>();
        paramMap.put("uid", uid);
        // Posts only the uid, without any of the signed fields that the login call adds.
        getInstance().postRaw(new RequestParams("+/appLogin/isWechatBind", paramMap)).subscribe(observer);
    }

    public void unbindWechat(String uid, String sid, Observer<String> observer) {
        WeakHashMap<String, String> paramMap = new WeakHashMap<>();
        paramMap.put("uid", uid);
        paramMap.put("sid", sid);
        // Posts uid and sid unsigned and unchanged; neither is checked here.
        getInstance().postRaw(new RequestParams("+/appLogin/unBindWechat", paramMap)).subscribe(observer);
    }
}
