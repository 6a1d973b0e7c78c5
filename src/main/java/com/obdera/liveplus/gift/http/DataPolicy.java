/*
 * Carries one request's path, headers and params for BaseModelClient. The one-argument constructor
 * leaves headers and params null, which suits get because it reads only the URL.
 */
package com.obdera.liveplus.gift.http;

import java.util.Map;
import java.util.WeakHashMap;

public class DataPolicy {
    private String url;
    private WeakHashMap params;
    private Map headers;

    private DataPolicy() {

    }

    public DataPolicy(String url){
        this.url = url;
    }

    public DataPolicy(String url, Map<String, String> headers, WeakHashMap params){
        this.url = url;
        this.headers = headers;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public WeakHashMap getParams() {
        return params;
    }

    public Map getHeaders() {
        return headers;
    }
}
