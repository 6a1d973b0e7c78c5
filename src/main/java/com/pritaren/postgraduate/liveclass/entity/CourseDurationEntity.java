/*
 * A mutable answer object: success and errorMsg describe the call, and result wraps the watched
 * time.
 */
package com.pritaren.postgraduate.liveclass.entity;

/**
 * How many seconds of a live class the user has already watched.
 */
public class CourseDurationEntity {
    private boolean success;
    private String errorMsg;
    /**
     * Null until set, so check it, and success, before reading courseDuration.
     */
    private Result result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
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
         * An int that defaults to 0 when never set, which reads the same as nothing watched.
         */
        private int courseDuration;

        public int getCourseDuration() {
            return courseDuration;
        }

        public void setCourseDuration(int courseDuration) {
            this.courseDuration = courseDuration;
        }
    }
}
