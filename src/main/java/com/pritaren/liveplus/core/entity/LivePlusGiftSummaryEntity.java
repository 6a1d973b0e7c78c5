/*
 * Carries the coin summary answer: an outer code and message, plus a nested Data that holds the
 * user's coin total and a list of gift entries.
 */
package com.pritaren.liveplus.core.entity;

import java.util.List;

/**
 * The liveplus coin summary answer: the user's coins and the room's gift list.
 */
public class LivePlusGiftSummaryEntity {
    private int code;
    private String msg;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is null until set. getGiftList returns the stored list itself, so a caller that changes
     * that list changes this object's list. The list is null, not empty, when never set.
     */
    public static class Data {
        private int totalIntergral;
        private List<LivePlusGiftEntity> giftList;

        public int getTotalIntergral() {
            return totalIntergral;
        }

        public void setTotalIntergral(int totalIntergral) {
            this.totalIntergral = totalIntergral;
        }

        public List<LivePlusGiftEntity> getGiftList() {
            return giftList;
        }

        public void setGiftList(List<LivePlusGiftEntity> giftList) {
            this.giftList = giftList;
        }
    }
}
