/*
 * Holds a single int first-tab id through a getter and setter; a new instance reports 0 until
 * setFirstTabID is called.
 */
package com.pritaren.postgraduate.home.entity;

/**
 * 首页刷新事件
 */

public class HomeRefreshEvent {

    private int firstTabID;

    public int getFirstTabID() {
        return firstTabID;
    }

    public void setFirstTabID(int firstTabID) {
        this.firstTabID = firstTabID;
    }
}
