/*
 * Response wrapper whose BaseBean payload is one SecKill holding a status, price and killPrice
 * strings, info text, a back URL and an int subject type, plus named constants for status values
 * and types.
 */
package com.obdera.seckillprize.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.io.Serializable;

public class SecKillBean extends BaseBean<SecKillBean.SecKill> {


    /**
     * The status codes are Strings, so a check against a String status such as killStatu needs
     * equals, not ==.
     */
    public static final String SEC_KILL_NO_STARTED = "0";//秒杀未开始
    public static final String SEC_KILL_STARTING = "1";//秒杀进行中
    public static final String SEC_KILL_END = "2";//秒杀结束
    public static final String SEC_KILL_PERIOD = "3";
    public static final String PURCHASED = "5";//已购买
    /**
     * These type codes are ints, unlike the status codes above.
     */
    public static final int TYPE_SEC_HOUR = 1;//小时榜
    public static final int TYPE_SEC_LIVE = 2;//秒杀直播


    /**
     * Serializable, with only String and int fields, so a SecKill can be put into a Bundle or
     * Intent as a Serializable extra.
     */
    public static class SecKill implements Serializable {
        private String killStatu;
        private String price;
        private String killPrice;
        private String infos;
        private String backUrl;
        private int subjectType;

        public String getKillStatu() {
            return killStatu;
        }

        public void setKillStatu(String killStatu) {
            this.killStatu = killStatu;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getKillPrice() {
            return killPrice;
        }

        public void setKillPrice(String killPrice) {
            this.killPrice = killPrice;
        }

        public String getInfos() {
            return infos;
        }

        public void setInfos(String infos) {
            this.infos = infos;
        }

        public String getBackUrl() {
            return backUrl;
        }

        public void setBackUrl(String backUrl) {
            this.backUrl = backUrl;
        }

        public int getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(int subjectType) {
            this.subjectType = subjectType;
        }


    }
}
