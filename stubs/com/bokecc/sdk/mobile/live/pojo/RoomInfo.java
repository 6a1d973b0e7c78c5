package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for a data class of the CC live SDK (the SDK can't be had here).
 */
public class RoomInfo {
    private String id;
    private String name;
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
