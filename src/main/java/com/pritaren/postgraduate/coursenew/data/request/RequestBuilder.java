/*
 * Supplies the URLs and parameters of the two course requests for the framework's request base
 * class. buildParams builds a fresh map on every call: the shared login and signature fields,
 * followed by the one value each request type reads from the parameters stored on its enum
 * constant. For the course-ware request, buildUrl calls buildParams itself and appends the result
 * to the URL; for the save request, the URL carries no parameters.
 */
package com.pritaren.postgraduate.coursenew.data.request;

import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlnet.base.core.config.BaseRequestBuilder;
import com.obdera.dlnet.url.factory.base.UrlEnum;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Urls and signed params of the {@link CourseRequestType} requests, on the settings' courseapi host.
 * SAVE_NEXT_BEGIN_TIME is a POST (the params go in the body); CWARE is a GET with the params in the url.
 */
public class RequestBuilder extends BaseRequestBuilder {

    @Override
    public String buildUrl(UrlEnum requestType) {
        // properties comes from the base class; the host is read again on every call.
        String host = properties.getProperty("courseapi");
        switch ((CourseRequestType) requestType) {
            case SAVE_NEXT_BEGIN_TIME:
                return host + "/mapi/versionm/classroom/course/saveNextBeginTime";
            case CWARE:
                return StringUtils.appendParams(host + "/mapi/versionm/classroom/course/getCwareList",
                        buildParams(requestType));
            default:
                // Any other request type gets an empty URL.
                return "";
        }
    }

    @Override
    public Map<String, String> buildParams(UrlEnum requestType) {
        Map<String, String> params = new HashMap<>();
        // The same time value goes into both the time field and the pkey input, so the two always
        // agree.
        String time = DateFormats.format(new Date());
        String uid = AppState.getUid();
        Map<String, String> given = requestType.getMap();
        params.put("platformSource", "1");
        params.put("time", time);
        params.put("ltime", AppConfig.getInstance().getLtime());
        params.put("userID", uid);
        // The signature is the digest of the user ID, the time, the app's sign key and the
        // configured key, joined in that order.
        params.put("pkey", DigestUtil.digest(uid + time + AppConfig.getInstance().getSignKey()
                + properties.getProperty("PERSONAL_KEY3")));
        switch ((CourseRequestType) requestType) {
            case SAVE_NEXT_BEGIN_TIME:
                // Only this key is copied from the enum's map; a missing key puts null into the
                // parameters.
                params.put("history", given.get("history"));
                break;
            case CWARE:
                params.put("eduSubjectID", given.get("eduSubjectID"));
                break;
            default:
                break;
        }
        return params;
    }
}
