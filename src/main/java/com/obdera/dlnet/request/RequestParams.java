/*
 * Carries one request's path, optional base URL and parameter map to RequestClient, keeping the
 * map's keys strongly reachable for as long as this object is. Both public constructors set
 * version to 2; only the deprecated one records a code and base URL.
 */
package com.obdera.dlnet.request;

import java.util.HashSet;
import java.util.WeakHashMap;

public class RequestParams {

    private String path;
    /**
     * Left at this empty default by the two-argument constructor, so getBaseUrl returns "" there
     * rather than null.
     */
    private String baseUrl = "";
    private WeakHashMap params;
    /**
     * Strong references to the keys passed in at construction, so their entries stay in params.
     */
    private final HashSet<Object> paramKeys = new HashSet<Object>();
    private Integer code;
    private int version;


    private RequestParams() {
    }

    @Deprecated
    public RequestParams(Integer code, String baseUrl, String path, WeakHashMap params) {
        this.path = path;
        this.baseUrl = baseUrl;
        this.params = params;
        if (params != null) {
            paramKeys.addAll(params.keySet());
        }
        this.code = code;
        this.version = 2;
    }

    public RequestParams(String path, WeakHashMap params) {
        this.path = path;
        this.params = params;
        if (params != null) {
            paramKeys.addAll(params.keySet());
        }
        this.version = 2;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
    public String getPath() {
        return path;
    }

    public WeakHashMap getParams() {
        return params;
    }
}
