/*
 * Describes the signed request for a course handout and how to read its answer. The base URL comes
 * from app config, and the path depends on whether the gateway is on. The parameters carry a
 * signature built from the video id, path, platform, time, version, token and a sign key. The
 * response body goes to a JSON parser, which may throw PaperException.
 */
package com.obdera.dlpaperlibrary.paper.api;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.config.app.AppConfig;
import com.obdera.dlconfig.dlutil.SignKeys;
import com.obdera.dlconfig.dlutil.crypto.EncryptUtil;
import com.obdera.dlnet.GatewayConfig;
import com.obdera.dlpaperlibrary.paper.PaperException;
import com.obdera.dlpaperlibrary.paper.PaperUtils;
import com.obdera.dlpaperlibrary.paper.contract.PaperApi;
import com.obdera.dlpaperlibrary.paper.model.PaperParams;

import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

public class PaperApiImpl implements PaperApi {

    @Override
    public String getBaseUrl() {
        String baseUrl = AppConfig.getBaseUrl();
        return baseUrl;
    }

    @Override
    public String getApiPath() {
        // With the gateway flag on, the gateway path is used, and otherwise the direct mapi path;
        // both are appended to getBaseUrl().
        String apiPath = GatewayConfig.isGatewayOpen() ? "+/versionm/aspware/getKcjyGateway"
                : "/mapi/versionm/aspware/getKcjy";
        return apiPath;
    }

    @Override
    public WeakHashMap<String, Object> buildParams(PaperParams paperParams) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String time = DateFormats.formatDate(new Date());
        String version = UserInfoUtil.getAppVersion(DLBaseApplication.appContext);
        String token = AppPreferences.getInstance().getToken();
        // The signature joins its parts in a fixed order and includes the token and sign key,
        // which are not sent as parameters themselves. The literal "1", time and version must
        // match the platformSource, time and version values put in the map below, or the sent
        // values no longer match pkey.
        String key = EncryptUtil.sign(
                paperParams.getVideoId() + paperParams.getPathUrl() + "1" + time + version + token + SignKeys
                        .getSignKey());
        params.put("cwareID", paperParams.getCwareId());
        params.put("ltime", AppPreferences.getInstance().getLongTime());
        params.put("pkey", key);
        params.put("platformSource", "1");
        params.put("time", time);
        params.put("version", version);
        params.put("videoID", paperParams.getVideoId());
        params.put("pathurl", paperParams.getPathUrl());
        return params;
    }

    @Override
    public Map<String, Object> parseResponse(String rawData) throws PaperException {
        return PaperUtils.parseJson(rawData);
    }
}
