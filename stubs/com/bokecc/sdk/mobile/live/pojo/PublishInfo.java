package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for a data class of the CC live SDK (the SDK can't be had here).
 */
public class PublishInfo {
    private String id;
    private boolean isPublishing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIsPublishing() {
        return isPublishing;
    }

    public void setIsPublishing(boolean isPublishing) {
        this.isPublishing = isPublishing;
    }
}
