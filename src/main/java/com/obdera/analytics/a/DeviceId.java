/*
 * Mutable holder for one device id string; unset, it stays null.
 */
package com.obdera.analytics.a;

public class DeviceId {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
