package com.pritaren.postgraduate.shopping.bean;

/**
 * Answer of an address or order operation: result.code "1" means it went through, result.msg
 * is the server's message for the user.
 */
public class CodeBean {
    private Code result;

    public Code getResult() {
        return result;
    }

    public static class Code {
        public String code;
        public String msg;

        public boolean isSuccess() {
            return "1".equals(code);
        }
    }
}
