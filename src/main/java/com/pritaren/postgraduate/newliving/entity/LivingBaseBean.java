/*
 * Holds the answer to adding or cancelling a live reminder: a top-level boolean success flag plus
 * a nested result carrying a status and a message, both as strings.
 */
package com.pritaren.postgraduate.newliving.entity;

/**
 * The answer of add/cancel live reminder.
 */
public class LivingBaseBean {
    private boolean success;
    private Bean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Bean getResult() {
        return result;
    }

    public void setResult(Bean result) {
        this.result = result;
    }

    /**
     * Status and message of the reminder change. status is a string, so compare it as text, not as
     * a number.
     */
    public static class Bean {
        private String status;
        private String msg;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
