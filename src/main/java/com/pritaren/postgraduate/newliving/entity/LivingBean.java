package com.pritaren.postgraduate.newliving.entity;

/**
 * A live broadcast's id and status, as posted when it changes.
 */
public class LivingBean {
    private int id;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
