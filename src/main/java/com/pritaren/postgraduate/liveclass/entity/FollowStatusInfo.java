package com.pritaren.postgraduate.liveclass.entity;

/**
 * The answer of follow/unfollow and of the booking calls: success, error text and result.
 */
public class FollowStatusInfo {
    private boolean success;
    private String errorMsg;
    private String result;

    public boolean getSuccess() {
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
