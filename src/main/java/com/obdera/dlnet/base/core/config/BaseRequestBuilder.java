package com.obdera.dlnet.base.core.config;

import com.obdera.dlconfig.util.ConfigHolder;

import java.util.Map;
import java.util.Properties;
import com.obdera.dlnet.url.factory.base.UrlEnum;

/** Builds the url and signed params of a request kind from the app's settings. */
public abstract class BaseRequestBuilder {
    /** The app's settings (hosts, paths and keys). */
    protected Properties properties = ConfigHolder.getInstance().getProperties();

    public abstract String buildUrl(UrlEnum requestType);

    public abstract Map<String, String> buildParams(UrlEnum requestType);
}
