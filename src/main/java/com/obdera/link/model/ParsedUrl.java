package com.obdera.link.model;

import java.util.Map;

/**
 * A url split into its base, its path below the base and its query parameters.
 */
public class ParsedUrl {
    private String baseUrl;
    private String relativePath;
    private Map<String, Object> queryParams;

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

    public Map<String, Object> getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(Map<String, Object> queryParams) {
        this.queryParams = queryParams;
    }
}
