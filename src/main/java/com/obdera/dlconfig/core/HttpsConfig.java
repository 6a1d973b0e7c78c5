package com.obdera.dlconfig.core;

/** Whether the hosts of the app are called over https. */
public class HttpsConfig {
    private static final HttpsConfig instance = new HttpsConfig();
    private volatile boolean https;

    protected HttpsConfig() {
    }

    public static HttpsConfig getInstance() {
        return instance;
    }

    public boolean isHttps() {
        return https;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }
}
