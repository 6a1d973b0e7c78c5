/*
 * Holds the answer to an SMS code request: a success value and error text at the top level, and a
 * nested Result with its own code, message and codeVerify.
 */
package com.obdera.dlliveuikit.net.entry;

/**
 * The answer of the SMS code request.
 */
public class SendSmsResultBean {
    /**
     * success is text, not a boolean, so checks on it compare strings, and null means it was never
     * set.
     */
    private String success;
    private String errorMsg;
    private Result result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        /**
         * Result carries a code and msg of its own, separate from the top-level success and
         * errorMsg.
         */
        private String code;
        private String msg;
        private String codeVerify;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCodeVerify() {
            return codeVerify;
        }

        public void setCodeVerify(String codeVerify) {
            this.codeVerify = codeVerify;
        }
    }
}
