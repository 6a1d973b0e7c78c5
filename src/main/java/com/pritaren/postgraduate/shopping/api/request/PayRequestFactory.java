package com.pritaren.postgraduate.shopping.api.request;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.framework.config.BaseConfig;
import com.obdera.framework.config.RequestType;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppStore;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Builds the URL and the signed query params of the shop and pay requests (PayType,
 * ShoppingRequestType, ShoppingType), as HomeUrlFactory does for the home requests. Each type's
 * path is the property of its name; the order H5 pages live on "courseapihttps", the rest on
 * "courseapi".
 */
public class PayRequestFactory extends BaseConfig {
    private static PayRequestFactory instance;
    private static Properties config;

    public synchronized static PayRequestFactory getInstance() {
        if (instance == null) {
            instance = new PayRequestFactory();
            config = AppManager.getInstance().getProperties();
        }
        return instance;
    }

    /** The bare URL of the type. */
    public String getUrl(RequestType type) {
        String host = type instanceof ShoppingRequestType ? "courseapihttps" : "courseapi";
        return config.getProperty(host, "") + config.getProperty(((Enum<?>) type).name(), "");
    }

    /** The type's own params plus the signed common ones. */
    public Map<String, String> getParams(RequestType type) {
        Map<String, String> params = new HashMap<>(type.getMap());
        String uid = AppState.getUid();
        String time = AppStore.formatDate(new Date());
        String version = AppChannel.getVersionName(BaseApplication.context);
        String token = AppConfig.getInstance().getToken();
        params.put("uid", uid);
        params.put("userID", uid);
        params.put("time", time);
        params.put("version", version);
        params.put("appFlag", "1");
        params.put("platformSource", "1");
        params.put("appkey", AppChannel.getAppKey(BaseApplication.context));
        params.put("pkey", DigestUtil.hash(uid + "1" + version + time + token + config.getProperty("PERSONAL_KEY")));
        // a type's param left unset (null) is not sent: Volley refuses null values
        params.values().removeIf(java.util.Objects::isNull);
        return params;
    }

    /** The URL with the params on its query string. */
    public String buildUrl(RequestType type) {
        return StringUtils.appendParams(getUrl(type), getParams(type));
    }

    public String buildRequestUrl(RequestType type) {
        return buildUrl(type);
    }
}
