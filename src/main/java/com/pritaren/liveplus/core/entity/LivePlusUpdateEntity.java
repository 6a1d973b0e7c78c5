/*
 * Carries the update check answer: a code, a message, and a needUpdate flag that reads false when
 * the answer never sets it, while code reads 0.
 */
package com.pritaren.liveplus.core.entity;

/**
 * The answer of the liveplus SDK update check.
 */
public class LivePlusUpdateEntity {
    private int code;
    private String msg;
    private boolean needUpdate;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
