/*
 * A Serializable holder of an int nextBeginTime and an updateTime kept as an unparsed string, with
 * plain getters and setters.
 */
package com.pritaren.postgraduate.coursenew.entity;

import java.io.Serializable;

public class NextBeginTimeEntity implements Serializable{

    private int nextBeginTime;
    private String updateTime;


    public int getNextBeginTime() {
        return nextBeginTime;
    }

    public void setNextBeginTime(int nextBeginTime) {
        this.nextBeginTime = nextBeginTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
