package com.obdera.dlconfig.dlutil;

/** The stored session token and its time. */
public class SessionInfo {
    private static final SessionInfo instance = new SessionInfo();

    protected SessionInfo() {
    }

    public static SessionInfo getInstance() {
        return instance;
    }

    /** The token's long time (stored as "longtime_new"). */
    public String getLtime() {
        return PreferenceStore.getInstance().getString("longtime_new", "");
    }

    /** The session token (stored as "token_new"). */
    public String getKey() {
        return PreferenceStore.getInstance().getString("token_new", "");
    }
}
