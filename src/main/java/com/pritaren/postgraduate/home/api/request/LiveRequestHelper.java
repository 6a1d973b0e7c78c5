package com.pritaren.postgraduate.home.api.request;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.dlconfig.util.StringUtils;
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
 * Builds the URLs of the live-course requests (LiveRequest), as HomeUrlFactory does for the home
 * requests: the path is the property of the type's name, on the "courseapi" host; buildUrl adds
 * the type's params and the signed common ones to the query string.
 */
public class LiveRequestHelper {

    private static LiveRequestHelper instance;
    private final Properties config;

    public LiveRequestHelper() {
        config = AppManager.getInstance().getProperties();
    }

    public synchronized static LiveRequestHelper getInstance() {
        if (instance == null) {
            instance = new LiveRequestHelper();
        }
        return instance;
    }

    /** The bare URL; a POST sends its own signed params (buildFollowParams). */
    public String buildSignedUrl(RequestType type) {
        return config.getProperty("courseapi", "") + config.getProperty(((Enum<?>) type).name(), "");
    }

    public String buildUrl(RequestType type) {
        return StringUtils.appendParams(buildSignedUrl(type), getParams(type));
    }

    private Map<String, String> getParams(RequestType type) {
        Map<String, String> params = new HashMap<>(type.getMap());
        String userId = AppState.getUid();
        String version = AppChannel.getAppVersion(BaseApplication.context);
        String time = AppStore.formatDate(new Date());
        params.put("userid", userId);
        params.put("ltime", AppConfig.getInstance().getLtime());
        params.put("platformSource", "1");
        params.put("version", version);
        params.put("time", time);
        params.put("pkey", DigestUtil.hash(userId + "1" + version + time + AppConfig.getInstance().getClientKey()
                + config.getProperty("PERSONAL_KEY3")));
        return params;
    }
}
