package com.obdera.dlnet.http.core.request.component;

import java.util.Map;

/** Where and how a request is sent: its url, its HTTP method (Volley's) and its form params. */
public abstract class BaseConnection {
    private final String url;
    private final int method;

    protected BaseConnection(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return null;
    }
}
