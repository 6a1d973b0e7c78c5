/*
 * Immutable holder of one resolved address; PlayUrlManager.requestPlayUrl builds it from the
 * request's final playUrl.
 */
package com.obdera.dlplayurllibrary.playurl;

/**
 * The chosen play address.
 */
public class PlayUrlBean {
    private final String playUrl;

    public PlayUrlBean(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
