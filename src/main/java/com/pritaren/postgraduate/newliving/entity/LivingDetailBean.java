/*
 * Wraps a live broadcast's details in a success flag and a result whose info field reuses the home
 * module's WebCastBean. Both result and info stay null until set.
 */
package com.pritaren.postgraduate.newliving.entity;

import com.pritaren.postgraduate.home.entity.WebCastBean;

/**
 * The details of a live broadcast.
 */
public class LivingDetailBean {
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
        private WebCastBean info;

        public WebCastBean getInfo() {
            return info;
        }

        public void setInfo(WebCastBean info) {
            this.info = info;
        }
    }
}
