/*
 * Holds a reply made of a success flag and one nested Result whose only value is a string of
 * section times.
 */
package com.pritaren.postgraduate.newliving.entity;

/**
 * The supplementary sections of a replay: their times, comma separated.
 */
public class QueryTraceResult {
    private boolean success;
    private Result result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        /**
         * Stored exactly as received; no splitting or number parsing happens here, so that is left
         * to callers.
         */
        private String seationTime;

        public String getSeationTime() {
            return seationTime;
        }

        public void setSeationTime(String seationTime) {
            this.seationTime = seationTime;
        }
    }
}
