package com.pritaren.postgraduate.app.entity;

/**
 * The envelope of a server reply, parsed by Gson: {success, result, errorCode, errorMsg}; the older
 * URL interfaces answer {code, msg}.
 */
public class BaseBean<T> {
    private String success;
    private T result;
    private String errorCode;
    private String errorMsg;
    private String code;
    private String msg;

    public String getSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
