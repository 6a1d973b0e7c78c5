package com.obdera.dlnet.sign.base.endpoint;

import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlnet.url.factory.base.UrlEnum;

import java.util.Map;
import java.util.Properties;

/** Builds a module's urls (with their signed params) from the app's settings. */
public abstract class BaseUrlBuilder {
    /** The app's settings (hosts, paths and keys). */
    protected Properties properties = ConfigHolder.getInstance().getProperties();

    public abstract String getUrl(RequestEndpoint endpoint);

    public abstract String getBaseUrl(RequestEndpoint endpoint);

    public abstract Map<String, String> buildParams(RequestEndpoint endpoint);

    /** The url of request kinds held under their parameter name; they are endpoints of this builder. */
    public String getUrl(UrlEnum params) {
        return getUrl((RequestEndpoint) params);
    }
}
