/*
 * Holds the parsed answer for a free video's play path: a success flag plus a nested result whose
 * path field carries the address. result stays null until set, so check it before calling getPath.
 */
package com.pritaren.postgraduate.newliving.entity;

/**
 * The play path of a free video.
 */
public class FreeVideoCwarePath {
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
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
