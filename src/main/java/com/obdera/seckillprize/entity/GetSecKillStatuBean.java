/*
 * Wraps the answer giving a live room's seckill state: a string success flag and an error message
 * around one result holding the state string and the activity id.
 */
package com.obdera.seckillprize.entity;

/**
 * Seckill state of a live room.
 */
public class GetSecKillStatuBean {
    private String success;
    private String errorMsg;
    private ResultBean result;

    public String getSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String statu;
        private String actId;

        public String getStatu() {
            return statu;
        }

        public String getActId() {
            return actId;
        }

    }

}
