package com.android.volley.toolbox;

/** Whether the app's Volley requests go over https (set at start from the app's config). */
public class VolleyUserHttps {
    private static final VolleyUserHttps INSTANCE = new VolleyUserHttps();
    private volatile boolean https;

    public static VolleyUserHttps getInstance() {
        return INSTANCE;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public boolean isHttps() {
        return https;
    }
}
