/*
 * Wraps the answer listing a live room's seckill products: a string success flag, an error message
 * and a list of product items. Each item carries ids, display data, prices kept as strings and
 * seckill counters. Only the kill state, the countdown and the two visibility values have setters,
 * so they are the fields that change on an item after it is built. Items are Cloneable so that
 * each list can hold copies of its own.
 */
package com.obdera.seckillprize.entity;

import java.util.List;

/**
 * The seckill products of a live room.
 */
public class GetSecKillProductListsBean {
    private String success;
    private String errorMsg;
    private List<ResultBean> result;

    public String getSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Cloneable {

        /** A shallow copy, so a tab's list can change an item without touching the others. */
        @Override
        public ResultBean clone() {
            try {
                // super.clone copies every field by value; every field is a String, an int or an
                // Integer, none of which can be changed in place, so a setter called on the copy
                // leaves the original unchanged.
                return (ResultBean) super.clone();
            } catch (CloneNotSupportedException e) {
                // Object.clone throws only for classes that are not Cloneable, and this one is, so
                // this branch is not reached; the AssertionError keeps the checked exception out
                // of the method's signature.
                throw new AssertionError(e);
            }
        }

        private String productId;
        private String productName;
        private String courseId;
        private String actId;
        private String roomId;
        private String type;
        private String img;
        private String mUrl;
        private String price;
        private String killPrice;
        /**
         * Unlike the string fields, these counters and flags are primitives and read as 0 when the
         * answer does not set them.
         */
        private int killNum;
        private int killType;
        private String killStatu;
        private String productState;
        private int orderNumber;
        private String countDown;
        private int timeVisible;
        private int visible;
        private String couponStartTime;
        private String couponEndTime;
        /**
         * A boxed Integer, unlike the int fields, so it can hold null; callers that unbox it must
         * check for null first.
         */
        private Integer courseEduId;
        private String courseEduName;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getActId() {
            return actId;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getType() {
            return type;
        }

        public String getImg() {
            return img;
        }

        public String getMUrl() {
            return mUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getKillPrice() {
            return killPrice;
        }

        public int getKillNum() {
            return killNum;
        }

        public int getKillType() {
            return killType;
        }

        public String getKillStatu() {
            return killStatu;
        }

        /**
         * The kill state, countdown and visibility values have setters so that they can be updated
         * on an item, or on a clone of it, without building a new one.
         */
        public void setKillStatu(String killStatu) {
            this.killStatu = killStatu;
        }

        public String getProductState() {
            return productState;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public String getCountDown() {
            return countDown;
        }

        public void setCountDown(String countDown) {
            this.countDown = countDown;
        }

        public int getTimeVisible() {
            return timeVisible;
        }

        public void setTimeVisible(int timeVisible) {
            this.timeVisible = timeVisible;
        }

        public int getVisible() {
            return visible;
        }

        public void setVisible(int visible) {
            this.visible = visible;
        }

        public String getCouponStartTime() {
            return couponStartTime;
        }

        public String getCouponEndTime() {
            return couponEndTime;
        }

        public Integer getCourseEduId() {
            return courseEduId;
        }

        public String getCourseEduName() {
            return courseEduName;
        }

    }

}
