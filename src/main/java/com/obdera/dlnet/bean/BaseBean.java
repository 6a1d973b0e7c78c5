package com.obdera.dlnet.bean;

/** The envelope of a gateway reply, read by Gson: {success, result, errorCode, errorMsg}. */
public class BaseBean<T> {
    private boolean success;
    private T result;
    private String errorCode;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
