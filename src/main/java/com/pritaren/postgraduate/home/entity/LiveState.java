package com.pritaren.postgraduate.home.entity;

/**
 * Play state of one live course: playFlag (the server's spelling plagFlag kept) and the replay video id.
 */
public class LiveState {
    private String plagFlag;
    private String vID;

    public String getPlagFlag() {
        return plagFlag;
    }

    public String getVID() {
        return vID;
    }

}
