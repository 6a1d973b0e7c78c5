/*
 * Holds the answer to saving a won prize's delivery address: a success flag and an error message
 * as strings on the outer object, and a status and message in the nested result, all read through
 * getters only.
 */
package com.obdera.seckillprize.entity;

/**
 * Answer of saving the address for a won prize.
 */
public class EditPrizeAddressBean {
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
        private String status;
        private String msg;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

    }

}
