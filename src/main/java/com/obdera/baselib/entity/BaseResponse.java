package com.obdera.baselib.entity;

/**
 * A gateway reply: success, the result, and the error code and message.
 */
public class BaseResponse<T> {
    private boolean success;
    private T result;
    private int errorCode;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
