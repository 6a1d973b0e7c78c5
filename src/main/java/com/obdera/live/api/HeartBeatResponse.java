/*
 * Holds a heartbeat reply as a success flag, a retry flag and a nested HeartBeatResult carrying
 * code, msg, id and freq, all set and read through plain accessors.
 */
package com.obdera.live.api;

/**
 * The answer of a live heartbeat.
 */
public class HeartBeatResponse {
    /**
     * Both flags read false until set.
     */
    private boolean success;
    private boolean retry;
    /**
     * Stays null until setResult is called, so callers must check it before reading the nested
     * fields.
     */
    private HeartBeatResult result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public HeartBeatResult getResult() {
        return result;
    }

    public void setResult(HeartBeatResult result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without a HeartBeatResponse instance.
     */
    public static class HeartBeatResult {
        private String code;
        private String msg;
        private String id;
        /**
         * Primitive, so it reads 0 when never set.
         */
        private int freq;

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getFreq() {
            return freq;
        }

        public void setFreq(int freq) {
            this.freq = freq;
        }
    }
}
