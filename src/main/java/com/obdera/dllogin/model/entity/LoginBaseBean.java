package com.obdera.dllogin.model.entity;

/**
 * The plain answer of an account request: {"result": {"code": "1", "msg": "..."}}; code "1" is
 * success.
 */
public class LoginBaseBean {
    private Bean result;

    public Bean getResult() {
        return result;
    }

    public static class Bean {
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
