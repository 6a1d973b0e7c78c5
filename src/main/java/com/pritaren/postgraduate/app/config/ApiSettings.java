package com.pritaren.postgraduate.app.config;

/**
 * Whether the app's own API calls go over https (ModelApplication.initHttpClient sets it from GlobalConfig).
 */
public class ApiSettings {
    private static final ApiSettings INSTANCE = new ApiSettings();
    private boolean https;

    public static ApiSettings getInstance() {
        return INSTANCE;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public boolean isHttps() {
        return https;
    }
}
