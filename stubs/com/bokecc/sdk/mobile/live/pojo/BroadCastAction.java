package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for a data class of the CC live SDK (the SDK can't be had here).
 */
public class BroadCastAction {
    private String id;
    private int action;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
