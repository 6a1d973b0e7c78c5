package com.obdera.dlnet.core.net.factory.component;

import com.obdera.dlnet.url.factory.base.UrlEnum;
import com.obdera.dlnet.core.net.request.NetRequest;

import java.util.List;

/** Turns a reply's text into the request's results; the factory sets the request kind first. */
public abstract class ResponseParser<S> {
    protected UrlEnum requestType;

    public void setRequestType(UrlEnum requestType) {
        this.requestType = requestType;
    }

    public abstract List<S> parse(NetRequest<S> request, String json);
}
