package com.obdera.dlnet.base.api.url;

import java.util.Map;

/** Builds the url (with its params) and the signed params of a request kind. */
public abstract class BaseUrlFactory {
    public abstract String buildUrl(BaseRequestType requestType);

    public abstract Map<String, String> buildParams(BaseRequestType requestType);
}
