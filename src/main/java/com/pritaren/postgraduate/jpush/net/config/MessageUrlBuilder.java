/*
 * Turns a MessageApi request type into a full request URL. The base address and the per-type path
 * come from the inherited settings properties. buildParams assembles the query parameters,
 * including a pkey signature encoded from a fixed concatenation of request values. Inputs such as
 * uid, row range, push id and category come from the parameters stored on the enum constant
 * through addParam. Time, version, token and site id are read when the URL is built, so a
 * constant's parameters must be added before buildUrl is called.
 */
package com.pritaren.postgraduate.jpush.net.config;

import android.text.TextUtils;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.framework.common.SiteConfig;
import com.obdera.framework.common.SessionPrefs;
import com.obdera.framework.config.BaseConfig;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.util.UtilFormatter;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppStore;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MessageUrlBuilder extends BaseConfig {

    public String buildUrl(RequestType type) {
        // Any RequestType that is not a MessageApi throws ClassCastException here.
        MessageApi api = (MessageApi) type;
        String url = "";
        // 从配置文件获取通用URL
        String appUrl = settings.getProperty("jpushapi");
        switch (api) {
            case MESSAGE_LIST:
                url = appUrl + settings.getProperty("JPUSH_MESSAGE_LIST");
                break;
            case MESSAGE_DETAIL:
                url = appUrl + settings.getProperty("JPUSH_MESSAGE_DETAIL");
                break;

            case NEW_MESSAGE_LIST:
                url = appUrl + settings.getProperty("NEW_MESSAGE_LIST");
                break;
        }
        // Parameters are rebuilt on each call, so every URL carries a fresh time and pkey.
        return AppPermission.buildUrl(url, buildParams(type));
    }

    public Map<String, String> buildParams(RequestType type) {
        MessageApi api = (MessageApi) type;
        Map<String, String> params = new HashMap<>();
        String platformSource = AppChannel.getVersionName(BaseApplication.appContext);
        // Computed once and used both inside the pkey string and as the time parameter, so the two
        // always match.
        String time = AppStore.formatDate(new Date());
        String appkey = settings.getProperty("appkey");
        // getMap returns an empty map when nothing was added, so missing keys read as null instead
        // of throwing.
        String fromRow = api.getMap().get("from_row");
        String endRow = api.getMap().get("end_row");
        String token = SessionPrefs.getInstance().getToken();
        String ltime = SessionPrefs.getInstance().getLongtime();
        String uid = api.getMap().get("uid");
        String pushID = api.getMap().get("push_id");
        switch (api) {
            case MESSAGE_LIST:
                // The concatenation order is part of the signature: uid, appkey, "1", version
                // value, time, then a fixed literal. For example, uid "42", appkey "k", version
                // "3.0" and time "T" give "42k13.0T" followed by the literal. A null uid
                // contributes "null".
                String toString = uid +
                        appkey +
                        "1" +
                        platformSource +
                        time +
                        "PKEY_SALT_PLACEHOLDER";
                String pkey = UtilFormatter.encode(toString);
                params.put("pkey", pkey);
                params.put("userID", uid);
                if (!TextUtils.isEmpty(pushID)) {
                    params.put("pushID", pushID);
                }
                // String.valueOf turns a missing row bound into the text "null".
                params.put("fromRow", String.valueOf(fromRow));
                params.put("toRow", String.valueOf(endRow));
                params.put("appKey", appkey);
                params.put("time", time);
                // The platformSource parameter is always "1", matching the "1" in the signature.
                // The variable named platformSource holds the AppChannel value, which is sent as
                // version.
                params.put("platformSource", "1");
                params.put("version", platformSource);
                break;
            case MESSAGE_DETAIL:
                // The detail signature starts with pushID and omits uid and appkey.
                toString = pushID +
                        "1" +
                        platformSource +
                        time +
                        "PKEY_SALT_PLACEHOLDER";
                pkey = UtilFormatter.encode(toString);

                params.put("pkey", pkey);
                params.put("time", time);
                params.put("platformSource", "1");
                params.put("version", platformSource);
                // pushID is always part of the signature text but is sent only when non-empty.
                if (!TextUtils.isEmpty(pushID)) {
                    params.put("pushID", pushID);
                }
                break;

            case NEW_MESSAGE_LIST:
                String categoryID = api.getMap().get("categoryID");
                // The order is site id, uid, categoryID, fromRow, endRow, "1", version value,
                // time, token, and finally the PERSONAL_KEY property in place of the fixed
                // literal. Reordering changes the encoded pkey.
                toString = SiteConfig.getSiteId() +
                        uid +
                        categoryID +
                        fromRow +
                        endRow +
                        "1" +
                        platformSource +
                        time +
                        token +
                        settings.getProperty("PERSONAL_KEY");
                pkey = UtilFormatter.encode(toString);
                params.put("categoryID", categoryID);
                // Row bounds go out under fromNum and toNum unconverted, so a missing value is
                // stored as null rather than as "null" text.
                params.put("fromNum", fromRow);
                // ltime is sent but is not part of the signature string.
                params.put("ltime", ltime);
                params.put("pkey", pkey);
                params.put("platformSource", "1");
                params.put("siteID", SiteConfig.getSiteId());
                params.put("time", time);
                params.put("toNum", endRow);
                params.put("userID", uid);
                params.put("version", platformSource);
                String operatorTime = api.getMap().get("operatorTime");
                // operatorTime is optional, added only when non-empty, and is not included in the
                // signature.
                if (!TextUtils.isEmpty(operatorTime)) {
                    params.put("operatorTime", operatorTime);
                }
                break;
        }
        return params;
    }

}
