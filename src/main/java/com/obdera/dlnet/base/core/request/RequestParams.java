package com.obdera.dlnet.base.core.request;

/** How a request is sent: its HTTP method (Volley's Request.Method, 0 = GET). */
public class RequestParams<S> {
    private final int method;

    public RequestParams(int method) {
        this.method = method;
    }

    public int getMethod() {
        return method;
    }
}
