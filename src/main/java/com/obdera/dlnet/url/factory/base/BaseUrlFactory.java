package com.obdera.dlnet.url.factory.base;

import java.util.Map;

/** Builds the url and the signed params of a request kind. */
public abstract class BaseUrlFactory {
    public abstract String getUrl(UrlEnum urlEnum);

    public abstract Map<String, String> getParams(UrlEnum urlEnum);
}
