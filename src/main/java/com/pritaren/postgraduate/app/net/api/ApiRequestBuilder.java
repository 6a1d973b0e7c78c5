/*
 * Turns an ApiEndpoint into a request URL and its query parameters, using configured properties
 * for base hosts, paths and signing secrets. buildUrl joins a base property (courseapi or
 * mobileapi) with a path property chosen per endpoint, then appends the map from buildParams.
 * buildParams collects the time, version name, ltime and sign key and adds fields per endpoint,
 * some read from the endpoint's own parameter map. It signs each request with a pkey digest over a
 * fixed concatenation of those values, so callers fill the endpoint's map with addParam before
 * building.
 */
package com.pritaren.postgraduate.app.net.api;

import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.businesscommon.site.SiteCodeHelper;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlnet.base.core.config.BaseRequestBuilder;
import com.obdera.dlnet.url.factory.base.UrlEnum;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ApiRequestBuilder extends BaseRequestBuilder {

    private static ApiRequestBuilder instance;

    public ApiRequestBuilder() {
        // Direct construction also replaces the shared instance, so getInstance returns whichever
        // builder was made last.
        instance = this;
    }

    /**
     * Synchronized so concurrent first calls through this method create at most one builder.
     */
    public static synchronized ApiRequestBuilder getInstance() {
        if (instance == null) {
            instance = new ApiRequestBuilder();
        }
        return instance;
    }

    @Override
    public String buildUrl(UrlEnum endpoint) {
        // The cast throws ClassCastException for any UrlEnum that is not an ApiEndpoint.
        ApiEndpoint apiEndpoint = (ApiEndpoint) endpoint;
        // Constants without a case below keep this empty string, so the result holds only the
        // appended parameters.
        String apiUrl = "";
        switch (apiEndpoint) {
            case PRIVATE_KEY:
                // Each URL is a base-host property followed by a path property; here the courseapi
                // value is joined with the SPLASH_PRIVATE_KEY value.
                apiUrl = properties.getProperty("courseapi") + properties.getProperty("SPLASH_PRIVATE_KEY");
                break;

            case USER_LEVEL:
                apiUrl = properties.getProperty("courseapi") + properties.getProperty("GET_USER_VIPLEVEL");
                break;
            case ACCOUNT_LEVEL:
                apiUrl = properties.getProperty("courseapi") + properties.getProperty("GET_EQUIPMENT");
                break;
            case HIS_DEVICE:
                apiUrl = properties.getProperty("courseapi") + properties.getProperty("GET_HIS_EQUIPMENT");
                break;
            case TASK_LEVEL:
                apiUrl = properties.getProperty("mobileapi") + properties.getProperty("DO_TASK");
                break;
            case LEARN_REPORT:
                apiUrl = properties.getProperty("courseapi") + properties.get("LEARN_REPORT");
                break;
            case GET_ALLOW_DOMAIN:
                apiUrl = properties.getProperty("mobileapi") + properties.getProperty("GET_ALLOW_DOMAIN");
                break;
            case GET_ACTIVITY_DATE:
                apiUrl = properties.getProperty("mobileapi") + properties.getProperty("GET_ACTIVITY_DATE");
                break;
            case GET_ACTIVITY_TYPE:
                apiUrl = properties.getProperty("mobileapi") + properties.getProperty("GET_ACTIVITY_TYPE");
                break;
            case IS_PATCH:
                apiUrl = properties.getProperty("mobileapi") + properties.getProperty("IS_PATCH");
                break;
            case PATCH_PROGRAM:
                apiUrl = properties.getProperty("mobileapi") + properties.getProperty("PATCH_PROGRAM");
                break;
            default:
                break;
        }
        // buildParams runs again here, so the time and any random value are generated afresh for
        // this URL.
        return StringUtils.appendParams(apiUrl, buildParams(endpoint));
    }

    @Override
    public Map<String, String> buildParams(UrlEnum endpoint) {
        ApiEndpoint apiEndpoint = (ApiEndpoint) endpoint;
        // A new map on each call; only the endpoint's own map carries values between calls.
        Map<String, String> paramsMap = new HashMap<>();
        // One timestamp serves both the time parameter and the digest in this call, so both
        // describe the same moment.
        String timeKey = DateFormats.format(new Date());
        String versionKey = UserInfoUtil.getVersionName(ModelApplication.appContext);
        String ltime = AppConfig.getInstance().getLtime();
        String signKey = AppConfig.getInstance().getSignKey();
        // These stay empty unless a case below reads them from the endpoint's parameter map.
        String uid = "";
        String useId = "";

        // Every endpoint gets these two fields, including ones with no case below.
        paramsMap.put("platformSource", "1");
        paramsMap.put("appFlag", "1");
        String siteId = SiteCodeHelper.getSiteCode();
        switch (apiEndpoint) {
            case PRIVATE_KEY:
                // pkey digests a fixed-order concatenation: "1", version, PERSONAL_KEY3, sign key,
                // then time. With version 3.1 and time T, the input begins "13.1" and ends with T,
                // and reordering any piece changes the digest.
                String pkeyToken = DigestUtil
                        .digest("1" + versionKey + properties.getProperty("PERSONAL_KEY3") + AppConfig.getInstance().getSignKey() + timeKey);
                paramsMap.put("ltime", AppConfig.getInstance().getLtime());
                paramsMap.put("pkey", pkeyToken);
                paramsMap.put("time", timeKey);
                paramsMap.put("version", versionKey);
                break;
            case USER_LEVEL:
                // Here the user id comes first and the secret last: uid 42 with version 3.1 gives
                // "4213.1", followed by time, sign key and PERSONAL_KEY3.
                String md5Key = AppState.getUid() + "1" + versionKey + timeKey + signKey + properties
                        .getProperty("PERSONAL_KEY3");
                paramsMap.put("ltime", ltime);
                paramsMap.put("time", timeKey);
                paramsMap.put("userID", AppState.getUid());
                paramsMap.put("version", versionKey);
                paramsMap.put("pkey", DigestUtil.digest(md5Key));
                // The random value is sent but left out of the digest, so it changes on every call
                // without affecting pkey.
                paramsMap.put("random", String.valueOf(new Random().nextLong()));
                break;
            case ACCOUNT_LEVEL:
                // Read from the map filled by addParam; if "uid" was never added, uid is null and
                // the digest input starts with the text null.
                uid = apiEndpoint.getMap().get("uid");
                String key = uid + "1" + versionKey + timeKey + signKey + properties.getProperty("PERSONAL_KEY3");
                paramsMap.put("appkey", UserInfoUtil.getAppKey(ModelApplication.appContext));
                paramsMap.put("appname", ModelApplication.appName);
                paramsMap.put("ltime", ltime);
                paramsMap.put("time", timeKey);
                paramsMap.put("memberlevel", "android");
                paramsMap.put("memberkey", "YOUR_MEMBER_KEY");
                // The helper receives the map itself and can add device entries to it before pkey
                // is set.
                DeviceInfoHelper.putDeviceIdParam(ModelApplication.appContext, paramsMap, false);
                paramsMap.put("platformSource", "1");
                paramsMap.put("userID", uid);
                paramsMap.put("version", versionKey);
                paramsMap.put("pkey", DigestUtil.digest(key));
                break;
            case HIS_DEVICE:
                uid = apiEndpoint.getMap().get("uid");
                String hisKey = uid + "1" + versionKey + timeKey + signKey + properties.getProperty("PERSONAL_KEY3");
                paramsMap.put("appkey", UserInfoUtil.getAppKey(ModelApplication.appContext));
                paramsMap.put("appname", ModelApplication.appName);
                paramsMap.put("ltime", ltime);
                paramsMap.put("time", timeKey);
                paramsMap.put("memberlevel", "android");
                paramsMap.put("memberkey", "YOUR_MEMBER_KEY");
                DeviceInfoHelper.putDeviceIdParam(ModelApplication.appContext, paramsMap, false);
                paramsMap.put("platformSource", "1");
                paramsMap.put("userID", uid);
                paramsMap.put("version", versionKey);
                paramsMap.put("pkey", DigestUtil.digest(hisKey));
                break;
            case TASK_LEVEL:
                uid = apiEndpoint.getMap().get("uid");
                useId = apiEndpoint.getMap().get("useID");
                // This case and the two site-based ones below (GET_ALLOW_DOMAIN,
                // GET_ACTIVITY_TYPE) sign with PERSONAL_KEY rather than PERSONAL_KEY3.
                String taskKey =
                        siteId + uid + useId + "1" + versionKey + timeKey + signKey + properties.getProperty("PERSONAL_KEY");
                paramsMap.put("ltime", ltime);
                paramsMap.put("pkey", DigestUtil.digest(taskKey));
                paramsMap.put("platformSource", "1");
                paramsMap.put("siteID", siteId);
                paramsMap.put("time", timeKey);
                paramsMap.put("useID", useId);
                paramsMap.put("userID", uid);
                paramsMap.put("version", versionKey);
                break;
            case LEARN_REPORT:
                String courseId = apiEndpoint.getMap().get("courseID");
                paramsMap.put("courseID", courseId);
                paramsMap.put("ltime", ltime);
                // The course id sits between uid and version, and version comes before "1", unlike
                // the user-level cases above.
                paramsMap.put("pkey", DigestUtil.digest(AppState.getUid() + courseId + versionKey + "1" + timeKey + signKey +
                        properties.getProperty("PERSONAL_KEY3")));
                paramsMap.put("time", timeKey);
                paramsMap.put("userID", AppState.getUid());
                paramsMap.put("version", versionKey);
                break;

            case GET_ALLOW_DOMAIN:
                paramsMap.put("ltime", ltime);
                paramsMap.put("platformSource", "1");
                paramsMap.put("siteID", siteId);
                paramsMap.put("time", timeKey);
                paramsMap.put("version", versionKey);
                paramsMap.put("pkey", DigestUtil.digest(siteId + "1" + versionKey + timeKey + signKey + properties.getProperty("PERSONAL_KEY")));
                break;

            case GET_ACTIVITY_DATE:
                // No user or site value enters this digest, even though siteID is sent.
                String activeDateKey = "1" + versionKey + timeKey + signKey + properties.getProperty("PERSONAL_KEY3");
                paramsMap.put("ltime", ltime);
                paramsMap.put("pkey", DigestUtil.digest(activeDateKey));
                paramsMap.put("platformSource", "1");
                paramsMap.put("time", timeKey);
                paramsMap.put("siteID", siteId);
                paramsMap.put("version", versionKey);
                break;
            case GET_ACTIVITY_TYPE:
                // The fields match GET_ALLOW_DOMAIN, but version comes before "1" in the signed
                // text, so the two pkeys differ for identical inputs.
                String activityTypeKey = siteId + versionKey + "1" + timeKey + signKey + properties.getProperty("PERSONAL_KEY");
                paramsMap.put("ltime", ltime);
                paramsMap.put("pkey", DigestUtil.digest(activityTypeKey));
                paramsMap.put("platformSource", "1");
                paramsMap.put("time", timeKey);
                paramsMap.put("siteID", siteId);
                paramsMap.put("version", versionKey);
                break;
            case IS_PATCH:
                String appkey = UserInfoUtil.getAppKey(ModelApplication.appContext);
                // Patch requests send no ltime and leave the sign key out of the digest, signing
                // the app key with PERSONAL_KEY1 instead.
                String patchKey = appkey + "1" + versionKey + timeKey + properties.getProperty("PERSONAL_KEY1");
                paramsMap.put("appkey", appkey);
                paramsMap.put("pkey", DigestUtil.digest(patchKey));
                paramsMap.put("platformSource", "1");
                paramsMap.put("time", timeKey);
                paramsMap.put("version", versionKey);
                break;
            case PATCH_PROGRAM:
                String patchAppkey = UserInfoUtil.getAppKey(ModelApplication.appContext);
                // Version comes before "1" here, the reverse of IS_PATCH, and is sent under
                // appEdition rather than version.
                String patchProgramKey = patchAppkey + versionKey + "1" + timeKey + properties.getProperty("PERSONAL_KEY1");
                paramsMap.put("appkey", patchAppkey);
                paramsMap.put("pkey", DigestUtil.digest(patchProgramKey));
                paramsMap.put("platformSource", "1");
                paramsMap.put("time", timeKey);
                paramsMap.put("appEdition", versionKey);
                break;
            //修改密码
            case RESET_PSW:
                String newpassword = apiEndpoint.getMap().get("newpassword");
                String oldpassword = apiEndpoint.getMap().get("oldpassword");
                uid = apiEndpoint.getMap().get("uid");
                String username = AppState.getDeviceName();
                // The username comes from AppState.getDeviceName. Only the new password enters the
                // digest, and PERSONAL_KEY3 comes before the sign key here, unlike most other
                // cases.
                String skey = uid + username + newpassword + "1" + versionKey + timeKey +
                        properties.getProperty("PERSONAL_KEY3") + signKey;
                paramsMap.put("ltime", ltime);
                paramsMap.put("newpassword", newpassword);
                paramsMap.put("oldpassword", oldpassword);
                paramsMap.put("pkey", DigestUtil.digest(skey));
                paramsMap.put("time", timeKey);
                paramsMap.put("userID", uid);
                paramsMap.put("username", username);
                paramsMap.put("random", String.valueOf(new Random().nextLong()));
                paramsMap.put("version", versionKey);
                break;
            default:
                break;
        }
        // Endpoints without a case return only platformSource and appFlag.
        return paramsMap;
    }
}
