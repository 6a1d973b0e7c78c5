/*
 * Builds request addresses and signed query parameters for personal-center requests, keyed by
 * PersonalUrlType constants. buildUrl joins a host property (courseapi or mobileapi) with a path
 * property for the type, then appends the map from buildParams as a query string for every type
 * except BINDING_NICK. buildPostUrl returns only the address for three types, and buildParams also
 * has cases for those types. buildParams reads per-request values that callers stored on the enum
 * constant with addParam. It adds session key, load time, version, current time and a secret
 * property, and hashes a type-specific concatenation into pkey. Path and key lookups use the
 * static properties field, which getInstance or buildPostUrl fills.
 */
package com.pritaren.postgraduate.personal.url;

import android.text.TextUtils;

import com.obdera.businesscommon.site.SiteCodeHelper;
import com.obdera.datamanager.config.SiteKeys;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlnet.url.factory.base.UrlEnum;
import com.obdera.dlnet.base.api.url.BaseUrlFactory;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

/**
 * Lazily created singleton; getInstance also loads the shared static properties.
 */
public class PersonalUrlFactory extends BaseUrlFactory {
    /**
     * Assigned by both the constructor and getInstance, so the most recently constructed object is
     * the one getInstance returns.
     */
    private static PersonalUrlFactory instance;
    /**
     * Path and key values read by buildUrl and buildParams; assigned only on getInstance's first
     * creation and again on every buildPostUrl call.
     */
    @SuppressWarnings("static-access")
    private static Properties properties;
    /** The app's settings, whose keys sign the requests. */
    protected Properties baseProperties = com.obdera.framework.helper.AppManager.getInstance().getProperties();

    public PersonalUrlFactory() {
        instance = this;
    }

    /**
     * Synchronized so concurrent first calls create one instance; properties is loaded only inside
     * that first branch.
     */
    public synchronized static PersonalUrlFactory getInstance() {
        if (null == instance) {
            instance = new PersonalUrlFactory();
            properties = ConfigHolder.getInstance().getProperties();
        }
        return instance;
    }

    @Override
    public String buildUrl(UrlEnum requestType) {
        // The cast throws ClassCastException if requestType is not a PersonalUrlType.
        PersonalUrlType type = (PersonalUrlType) requestType;
        // Host bases are read fresh from ConfigHolder on each call, while path suffixes come from
        // the static properties snapshot.
        String courseApi = ConfigHolder.getInstance().getProperties().getProperty("courseapi");
        String mobileApi = ConfigHolder.getInstance().getProperties().getProperty("mobileapi");
        // Types with no case here, such as the three POST types, leave this empty, and the
        // parameters below are still appended to the empty string.
        String url = "";
        switch (type) {
            case MYINFO_URL:
                url = ConfigHolder.getInstance().getProperties().getProperty("mobileapi")
                        + properties.getProperty("MY_HOME_URL");
                break;
            case MYSTATE_URL:
                url = ConfigHolder.getInstance().getProperties().getProperty("mobileapi")
                        + properties.getProperty("NEW_STATE_URL");
                break;
            case YZM_URL:
                url = courseApi + properties.getProperty("USER_GET_VERTIFYCODE");
                break;
            case UserData:
                url = courseApi + properties.getProperty("USER_DATA");
                break;
            case Get_AreaInfo:
                url = courseApi + properties.getProperty("GET_AREAINFO");
                break;
            case User_Account:
                url = courseApi + properties.getProperty("USER_ACCOUNT");
                break;
            case GET_RECOMMON_TASK:
            case GET_DAY_TASK:
            case GET_EXPER_VALUE:
                // These three types share the mobile host and look up their path under a property
                // named exactly like the constant; for example, GET_DAY_TASK reads the
                // GET_DAY_TASK property.
                url = mobileApi + properties.getProperty(type.name());
                break;
            case MUNBERCLUB:
                url = courseApi + properties.getProperty("USER_MUNBERCLUB");
                break;
            case MUNBERGRADE:
                url = courseApi + properties.getProperty("USER_SIDE");
                break;
            case NUMBERDETAIL:
                url = courseApi + properties.getProperty("USER_GRADE_DETAIL");
                break;
            case BINDING_NICK:
                url = courseApi + properties.getProperty("BINDING_NICK");
                break;
            case GET_INVITE:
                url = courseApi + properties.getProperty("GET_ACTIVITY_LIST");
                break;
            case GET_TASKS_NOT_FINISH:
                url = ConfigHolder.getInstance().getProperties().getProperty("mobileapi")
                        + properties.getProperty("GET_TASKS_NOT_FINISH");
                break;
            case MY_DOUBLE_11:
                url = courseApi + properties.getProperty("MY_DOUBLE_11");
                break;
            case DEPOSIT_REMAIN_ORDER:
                url = courseApi + properties.getProperty("DEPOSIT_REMAIN_ORDER");
                break;
            case HAS_INTEREST_FREE_COURSE:
                url = courseApi + properties.getProperty("HAS_INTEREST_FREE_COURSE");
                break;
        }
        // BINDING_NICK gets the bare address with no query string, although buildParams still
        // signs fields for it.
        if (!PersonalUrlType.BINDING_NICK.equals(type)) {
            url = StringUtils.appendParams(url, buildParams(type));
        }
        return url;
    }

    public String buildPostUrl(UrlEnum requestType) {
        // Reloads the shared static properties, so later buildUrl and buildParams calls also see
        // the refreshed values.
        properties = ConfigHolder.getInstance().getProperties();
        PersonalUrlType type = (PersonalUrlType) requestType;
        String courseApi = properties.getProperty("courseapi");
        String url = "";
        // Only these three types get an address; any other type returns an empty string.
        switch (type) {
            case Modify_UserData:
               url = courseApi + properties.getProperty("MODIFY_USER_DATA");
                break;
            case Modify_UserData_ICON:
                url = courseApi + properties.getProperty("USER_UPLOAD_INFO_ICON");
                Logger.e("MyUrlFactory", ">>>>>>>>>>>>>>>>>>>post url=" + url);
                break;
            case SAVE_DO_TASK_DATA:
                url = properties.getProperty("mobileapi")
                        + properties.getProperty("SAVE_DO_TASK_DATA");
                Logger.e("MyUrlFactory", ">>>>>>>>>>>>>>>>>>>post url=" + url);
                break;
        }

        return url;
    }

    @SuppressWarnings("static-access")
    @Override
    public Map<String, String> buildParams(UrlEnum u) {
        // Every request gets a fresh random value and appFlag=1. Each case then adds its own
        // fields and a pkey digest, whose members and order differ per type, so changing either
        // alters the signature.
        Map<String, String> params = new HashMap<String, String>();
        // Reads the static field, so getInstance or buildPostUrl must have run before this method.
        Properties p = properties;
        // salt is PERSONAL_KEY3 and key is PERSONAL_KEY from the static properties; cases that
        // call baseProperties.getProperty("PERSONAL_KEY") use the app settings' copy instead.
        String salt = p.getProperty("PERSONAL_KEY3");
        String key = p.getProperty("PERSONAL_KEY");
        String domain = p.getProperty("domain");
        String uuid = new Random().nextLong() + "";
        String ver = UserInfoUtil.getVersionName(ModelApplication.appContext);
        String sessionKey = AppConfig.getConfig().getSessionKey();
        String ltime = AppConfig.getConfig().getLoadTime();
        String userId = AppState.getUid();
        String siteId = SiteCodeHelper.getSiteCode();
        // One timestamp, taken once here, goes both into pkey and into the time parameter, which
        // keeps the two equal within a request.
        String time = DateFormats.format(new Date());

        PersonalUrlType type = (PersonalUrlType) u;
        params.put("random", new Random().nextLong() + "");
        params.put("appFlag", "1");
        String pkey = "";
        String uid = "";
        // Values from type.getMap() are those stored earlier with addParam on this same constant.
        // A missing key yields null, which string concatenation writes into the digest input as
        // the text "null".
        switch (type) {
            case MYINFO_URL:
                uid = type.getMap().get("uid");
                // Signed as uid, site code, "1", version, time, session key and the app
                // PERSONAL_KEY; with uid "42" and site code "s" the digest input starts "42s1".
                pkey = DigestUtil.digest(uid + SiteCodeHelper.getSiteCode() + "1" + ver + time
                        + sessionKey + baseProperties.getProperty("PERSONAL_KEY"));
                params.put("ltime", ltime);
                params.put("platformSource", "1");
                params.put("siteID", SiteCodeHelper.getSiteCode());
                params.put("time", time);
                params.put("version", ver);
                params.put("pkey", pkey);
                params.put("userID", uid);
                break;
            case MYSTATE_URL:
                // Integer.valueOf throws NumberFormatException when start is missing or not
                // numeric. The window is always ten wide: start 20 gives pageNumEnd 30, and both
                // numbers enter the digest as decimal text.
                int start = Integer.valueOf(type.getMap().get("start"));
                int end = start + 10;
                uid = type.getMap().get("uid");
                pkey = DigestUtil.digest(SiteCodeHelper.getSiteCode() + uid + start + end + "1" + ver
                        + time + sessionKey + baseProperties.getProperty("PERSONAL_KEY"));
                params.put("ltime", ltime);// 登录时间戳
                params.put("pageNumEnd", String.valueOf(end));
                params.put("pageNumStart", String.valueOf(start));
                params.put("siteID", SiteCodeHelper.getSiteCode());
                params.put("time", time);
                params.put("version", ver);
                params.put("pkey", pkey);
                params.put("platformSource", "1");
                params.put("userID", uid);

                break;
            case YZM_URL:
                String phoneNumber = type.getMap().get("phone");
                String sign;
                // The phone number is sent but not signed, and the key here comes from
                // SiteKeys.getSignKey() rather than from properties.
                sign = "1" + ver + time + SiteKeys.getSignKey() + AppConfig.getConfig().getSessionKey();
                pkey = DigestUtil.digest(sign);
                params.put("ltime", AppConfig.getConfig().getLoadTime());
                params.put("phone", phoneNumber);
                params.put("pkey", pkey);
                params.put("platformSource", "1");
                params.put("time", time);
                params.put("type", "1");
                params.put("version", ver);

                break;
            case UserData:
                uid = type.getMap().get("uid");
                // Unlike most cases, salt precedes the session key and time comes last.
                pkey = DigestUtil.digest(uid + "1" + ver + salt + sessionKey + time);
                params.put("ltime", AppConfig.getConfig().getLoadTime());
                params.put("pkey", pkey);
                params.put("platformSource", "1");
                params.put("time", time);
                params.put("userID", uid);
                params.put("version", ver);
                break;
            case Get_AreaInfo:
                // Needs no user or session data; the digest covers only the platform flag,
                // version, time and salt.
                pkey = DigestUtil.digest("1" + ver + time + salt);
                params.put("pkey", pkey);
                params.put("time", time);
                params.put("version", ver);
                params.put("platformSource", "1");
                break;
            case User_Account:
                // Signed from device id, platform flag, version name, AppConfig's app version and
                // time, with no secret or session key; sid carries the same device id.
                pkey = DigestUtil.digest(
                        AppState.getDeviceId()
                                + "1"
                                + ver
                                + AppConfig.getConfig().getAppVersion() + time);
                params.put("pkey", pkey);
                params.put("ltime", AppConfig.getConfig().getLoadTime());
                params.put("sid", AppState.getDeviceId());
                params.put("uid", AppState.getUid());
                params.put("time", time);
                params.put("platformSource", "1");
                params.put("duiba", "1");
                params.put("version", ver);
                break;
            case GET_RECOMMON_TASK:
            case GET_DAY_TASK:
                // siteID comes from the caller's map rather than from SiteCodeHelper, and that
                // same map value is both signed and sent.
                pkey = DigestUtil.digest(type.getMap().get("siteID")
                        + AppState.getUid() + "1"
                        + ver + time
                        + sessionKey
                        + baseProperties.getProperty("PERSONAL_KEY"));
                params.put("pkey", pkey);
                params.put("ltime", AppConfig.getConfig().getLoadTime());
                params.put("userID", AppState.getUid());
                params.put("time",time);
                params.put("siteID", type.getMap().get("siteID"));
                params.put("platformSource", "1");
                params.put("version", ver);
                break;
            case GET_EXPER_VALUE: // 领取经验值
                String activityNumber = type.getMap().get(
                        "activityNumber");
                // useID is both signed and sent, while activityNumber is only sent.
                pkey = DigestUtil.digest(type.getMap().get("siteID")
                        + AppState.getUid()
                        + type.getMap().get("useID") + "1"
                        + ver + time
                        + sessionKey + baseProperties.getProperty("PERSONAL_KEY"));
                params.put("pkey", pkey);
                params.put("ltime", AppConfig.getConfig().getLoadTime());
                params.put("time", time);
                params.put("platformSource", "1");
                params.put("version", ver);
                params.put("userID", AppState.getUid());
                params.put("siteID", type.getMap().get("siteID"));
                params.put("useID", type.getMap().get("useID"));
                params.put("activityNumber",
                        type.getMap().get("activityNumber"));
                break;
            case MUNBERCLUB:
                uid = type.getMap().get("uid");
                // Same fields as UserData, but the digest has no session key and puts time before
                // salt.
                pkey = DigestUtil.digest( uid + "1" + ver + time + salt);
                params.put("ltime", AppConfig.getConfig().getLoadTime());
                params.put("pkey", pkey);
                params.put("platformSource", "1");
                params.put("time", time);
                params.put("userID", uid);
                params.put("version", ver);
                break;
            case MUNBERGRADE:
                uid = type.getMap().get("uid");
                pkey = DigestUtil.digest( siteId + uid + "1" + ver + time + sessionKey
                        + salt);
                params.put("ltime", AppConfig.getConfig().getLoadTime());
                params.put("pkey", pkey);
                params.put("platformSource", "1");
                params.put("time", time);
                params.put("userID", uid);
                params.put("siteID", siteId);
                params.put("version", ver);
                break;
            case NUMBERDETAIL:
                // appkey is sent but not part of the digest, and no user id is sent for this type.
                String appKey = UserInfoUtil.getAppKey(ModelApplication.appContext);
                pkey = DigestUtil.digest(siteId + "1"  + ver + time + sessionKey
                        + salt);
                params.put("ltime", AppConfig.getConfig().getLoadTime());
                params.put("pkey", pkey);
                params.put("platformSource", "1");
                params.put("time", time);
                params.put("siteID", siteId);
                params.put("appkey", appKey);
                params.put("version", ver);
                break;

            case BINDING_NICK:
                uid = type.getMap().get("uid");
                String alias = type.getMap().get("alias");
                String sex = type.getMap().get("sex");
                // The digest covers uid, alias, sex, the domain property, salt and session key but
                // not time, even though time is still sent.
                pkey = DigestUtil.digest( uid + alias + sex + domain+ salt + sessionKey);
                params.put("ltime", AppConfig.getConfig().getLoadTime());
                params.put("pkey", pkey);
                params.put("platformSource", "1");
                params.put("alias", alias);
                params.put("sex", sex);
                params.put("time",time);
                params.put("userID", uid);
                params.put("siteID", siteId);

                params.put("version", ver);
                break;
            case GET_INVITE:
                pkey = DigestUtil.digest( "1" + ver + time + sessionKey
                        + "PLACEHOLDER_SIGN_KEY");
                params.put("pkey", pkey);
                params.put("time", time);
                params.put("version", ver);
                params.put("platformSource", "1");
                params.put("ltime", AppConfig.getConfig().getLoadTime());
                // uid is sent only while signed in with a non-empty user id, and it is never
                // part of pkey.
                if(AppState.isLogin() && !TextUtils.isEmpty(AppState.getUid())){
                    params.put("uid", AppState.getUid());
                }

                break;
            case GET_TASKS_NOT_FINISH:
                // The user id precedes siteID here, the reverse of the GET_DAY_TASK order.
                pkey = DigestUtil.digest( AppState.getUid() + type.getMap().get("siteID") + "1" + ver + time
                        + sessionKey + baseProperties.getProperty("PERSONAL_KEY"));
                params.put("pkey", pkey);
                params.put("ltime", AppConfig.getConfig().getLoadTime());
                params.put("userID", AppState.getUid());
                params.put("time", time);
                params.put("siteID", type.getMap().get("siteID"));
                params.put("platformSource", "1");
                params.put("version", ver);

                break;
            case MY_DOUBLE_11:
                // userId is AppState.getUid() read at the top of the method, and key is
                // PERSONAL_KEY from the static properties rather than from baseProperties.
                pkey = DigestUtil.digest(userId + "1" + ver + key + sessionKey
                        + time);
                params.put("ltime", ltime);
                params.put("platformSource", "1");
                params.put("siteID", SiteCodeHelper.getSiteCode());
                params.put("time", time);
                params.put("version", ver);
                params.put("pkey", pkey);
                params.put("userID", userId);
                break;
            case DEPOSIT_REMAIN_ORDER:
                String orderID = type.getMap().get("orderID");
                // Version leads this digest, and orderID is both signed and sent.
                pkey = DigestUtil.digest(ver + "1" + time + sessionKey + orderID
                        + userId + key);
                params.put("ltime", ltime);
                params.put("platformSource", "1");
                params.put("siteID", SiteCodeHelper.getSiteCode());
                params.put("time", time);
                params.put("version", ver);
                params.put("pkey", pkey);
                params.put("userID", userId);
                params.put("orderID", orderID);
                break;
            case HAS_INTEREST_FREE_COURSE:
                String productids = type.getMap().get("productids");
                // productids is a single caller-supplied string that is signed as is and also
                // sent.
                pkey = DigestUtil.digest(productids + "1" + ver + key + sessionKey
                        + time);
                params.put("ltime", ltime);
                params.put("platformSource", "1");
                params.put("siteID", SiteCodeHelper.getSiteCode());
                params.put("time", time);
                params.put("version", ver);
                params.put("pkey", pkey);
                params.put("userID", userId);
                params.put("productids", productids);
                break;
            case Modify_UserData:
                String dataType = type.getMap().get("type");
                String dataValue = type.getMap().get("value");
                // For a province change, the city from value1 is added only when value is
                // non-empty; the city never enters the digest.
                if ("province".equals(dataType)) {
                    String dValue1 = type.getMap().get("value1");
                    if (StringUtils.isNotEmpty(dataValue)) {
                        params.put("city", dValue1);
                    }
                }
                pkey = DigestUtil.digest( userId + "1" + ver + time + salt + sessionKey);
                params.put("appFlag", "1");
                params.put("pkey", pkey);
                params.put("userID", userId);
                params.put("version", ver);
                params.put("time", time);
                params.put("platformSource", "1");
                params.put("ltime", AppConfig.getConfig().getLoadTime());
                // The parameter name comes from the caller's type entry; for example, type
                // "province" with value "X" sends province=X.
                params.put(dataType, dataValue);
                break;
            case Modify_UserData_ICON:
                String imgUrl = type.getMap().get("value");
                String str = DigestUtil.digest( userId + "1" + ver + time + salt + sessionKey);
                // pkey signs the image address together with the user id, with time last.
                pkey = DigestUtil.digest( userId + imgUrl + "1" + ver + salt + sessionKey + time);
                params.put("appFlag", "1");
                params.put("pkey", pkey);
                // This type sends the user id under uid, not userID.
                params.put("uid", userId);
                params.put("version", ver);
                params.put("time", time);
                params.put("imgurl", imgUrl);
                params.put("platformSource", "1");
                params.put("ltime", AppConfig.getConfig().getLoadTime());
                break;
            case SAVE_DO_TASK_DATA:
                String count = type.getMap().get("count");
                String isFree = type.getMap().get("isFree");
                String taskType = type.getMap().get("taskType");
                // The task type, count, free flag, user id and site code are all signed ahead of
                // the common fields.
                pkey = DigestUtil.digest( taskType + count + isFree + userId + siteId + "1" + ver
                        + time+ sessionKey + salt);
                params.put("count", count);
                params.put("isFree", isFree);
                params.put("count", count);
                params.put("ltime", AppConfig.getConfig().getLoadTime());
                params.put("pkey", pkey);
                params.put("platformSource", "1");
                params.put("siteID", siteId);
                params.put("taskType", taskType);
                params.put("time", time);
                params.put("userID", userId);
                params.put("version", ver);
                break;
        }

        return params;
    }

}
