package com.obdera.dlnet.request;

/** A gateway reply that is not a success, or a failed call: the message and the error code. */
public class ApiException extends RuntimeException {
    private final int errorCode;

    public ApiException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCode() {
        return errorCode;
    }
}
