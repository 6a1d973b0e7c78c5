package com.obdera.link.model;

import java.util.WeakHashMap;

/**
 * A url split into its base, its path below the base and its query parameters.
 */
public class ParsedUrl {
    private String baseUrl;
    private String relativePath;
    private WeakHashMap<String, Object> queryParams;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public WeakHashMap<String, Object> getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(WeakHashMap<String, Object> queryParams) {
        this.queryParams = queryParams;
    }
}
