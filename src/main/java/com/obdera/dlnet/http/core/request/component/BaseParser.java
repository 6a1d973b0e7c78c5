package com.obdera.dlnet.http.core.request.component;

import com.obdera.dlnet.http.core.callback.ParseCallback;
import com.obdera.dlnet.sign.base.endpoint.RequestEndpoint;

import java.util.List;

/** Turns a reply into items; the request sets the endpoint first, and the parser tells the callback whether it succeeded. */
public abstract class BaseParser<S> {
    protected RequestEndpoint endpoint;

    public void setEndpoint(RequestEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    public abstract List<S> parse(ParseCallback<S> callback, String response);
}
