/*
 * Mirrors the nested pay-back answer. result has no setter and stays null unless a parser fills
 * it, so check getResult() before reading its code.
 */
package com.pritaren.postgraduate.shopping.bean;

/**
 * Answer of the pay-back query: result.code "1" means paid.
 */
public class PayResultBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

    }

}
