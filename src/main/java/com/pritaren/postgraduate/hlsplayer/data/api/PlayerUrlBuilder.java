/*
 * Builds request addresses and params for the player's PlayerRequestType calls. buildPostUrl joins
 * the courseapi property with the path chosen for the type. buildParams puts together the shared
 * identity and signature params, then adds what the caller put into the type on this thread.
 * buildUrl appends those params to the address for GET use. The params are rebuilt on every call,
 * so time and pkey change with each build.
 */
package com.pritaren.postgraduate.hlsplayer.data.api;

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
 * Urls and signed params of the {@link PlayerRequestType} requests on the settings' courseapi host:
 * buildUrl for the GET lists (params in the url), buildPostUrl and buildParams for the uploads.
 */
public class PlayerUrlBuilder extends BaseRequestBuilder {

    private String path(PlayerRequestType type) {
        switch (type) {
            case SHIXUN:
                return "/mapi/versionm/classroom/cware/getShixunList";
            case ZIYUAN:
                return "/mapi/versionm/classroom/cware/getZiyuanList";
            case SHIXUN_FORVIDEO:
                return "/mapi/versionm/classroom/cware/getShixunListForVideo";
            case ZIYUAN_FORVIDEO:
                return "/mapi/versionm/classroom/cware/getZiyuanListForVideo";
            case POINT_TIME_LIST:
                return "/mapi/versionm/classroom/cware/getPointTestTimeList";
            case GETVIDEOPOINT:
                return "/mapi/versionm/classroom/cware/getVideoPoint";
            case COURSE_HANDOUT_DOWNLOAD:
                return "/mapi/versionm/classroom/cware/getHandoutDownloadList";
            case COURSE_GET_HANDOUT_DOWANLOAD_URL:
                return "/mapi/versionm/classroom/cware/getHandoutDownloadUrl";
            case UPLOAD_RECORD:
                return "/mapi/classroom/versionm/record/saveMessageB";
            case UPLOAD_RECORD_MORE:
                return "/mapi/classroom/versionm/record/saveBatchMessageB";
            default:
                // A type without a case gets an empty path, so the address is the bare host.
                return "";
        }
    }

    @Override
    public String buildUrl(UrlEnum requestType) {
        return StringUtils.appendParams(buildPostUrl(requestType), buildParams(requestType));
    }

    public String buildPostUrl(UrlEnum requestType) {
        // The cast throws for a UrlEnum that is not a PlayerRequestType.
        return properties.getProperty("courseapi") + path((PlayerRequestType) requestType);
    }

    /** The common signed params, then every param the caller added to the type. */
    @Override
    public Map<String, String> buildParams(UrlEnum requestType) {
        Map<String, String> params = new HashMap<>();
        String time = DateFormats.format(new Date());
        String uid = AppState.getUid();
        params.put("platformSource", "1");
        params.put("time", time);
        params.put("ltime", AppConfig.getInstance().getLtime());
        params.put("uid", uid);
        params.put("userID", uid);
        // The digest covers uid, this call's time string, the app's sign key and the PERSONAL_KEY3
        // property, joined in that order. pkey therefore belongs to the exact time value sent
        // beside it.
        params.put("pkey", DigestUtil.digest(uid + time + AppConfig.getInstance().getSignKey()
                + properties.getProperty("PERSONAL_KEY3")));
        // Added last, so a caller's param with a common name such as uid or time replaces the
        // common value.
        params.putAll(requestType.getMap());
        return params;
    }
}
