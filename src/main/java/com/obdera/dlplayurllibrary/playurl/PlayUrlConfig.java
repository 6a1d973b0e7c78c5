package com.obdera.dlplayurllibrary.playurl;

/**
 * The session the play-URL requests run in.
 */
public class PlayUrlConfig {
    private static final PlayUrlConfig INSTANCE = new PlayUrlConfig();

    public String sessionId;

    public static PlayUrlConfig getInstance() {
        return INSTANCE;
    }
}
