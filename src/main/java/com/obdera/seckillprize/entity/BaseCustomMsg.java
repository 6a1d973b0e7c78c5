package com.obdera.seckillprize.entity;

import java.io.Serializable;

/**
 * A custom message of the live room: its code c (LiveDialogUtil maps it to a dialog) and the
 * user id it is addressed to (empty: everybody).
 */
public class BaseCustomMsg implements Serializable {
    private int c;
    private String to;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
