/*
 * Groups a list of PlayerZIYUANItem entries under a named, ordered heading, with no logic beyond
 * accessors.
 */
package com.pritaren.postgraduate.hlsplayer.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 资源实体类
 */

public class PlayerZIYUAN implements Serializable {

    private String smallListName;
    private int smallOrder;
    /**
     * Declared as ArrayList, which holds Serializable items, so the whole group can be serialized;
     * it stays null until set.
     */
    private ArrayList<PlayerZIYUANItem> ziyuanItems;
    public ArrayList<PlayerZIYUANItem> getZiyuanItems() {
        return ziyuanItems;
    }

    public void setZiyuanItems(ArrayList<PlayerZIYUANItem> ziyuanItems) {
        this.ziyuanItems = ziyuanItems;
    }

    public String getSmallListName() {
        return smallListName;
    }

    public void setSmallListName(String smallListName) {
        this.smallListName = smallListName;
    }

    public int getSmallOrder() {
        return smallOrder;
    }

    public void setSmallOrder(int smallOrder) {
        this.smallOrder = smallOrder;
    }


}
