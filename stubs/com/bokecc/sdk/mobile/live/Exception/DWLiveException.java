package com.bokecc.sdk.mobile.live.Exception;

/**
 * Stand-in for the CC live SDK's exception type (the SDK can't be had here).
 */
public class DWLiveException extends Exception {
    private final int errorCode;

    public DWLiveException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DWLiveException(String message) {
        this(-1, message);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
