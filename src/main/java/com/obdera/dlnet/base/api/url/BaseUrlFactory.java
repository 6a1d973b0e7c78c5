package com.obdera.dlnet.base.api.url;

import java.util.Map;
import com.obdera.dlnet.url.factory.base.UrlEnum;

/** Builds the url (with its params) and the signed params of a request kind. */
public abstract class BaseUrlFactory {
    public abstract String buildUrl(UrlEnum requestType);

    public abstract Map<String, String> buildParams(UrlEnum requestType);
}
