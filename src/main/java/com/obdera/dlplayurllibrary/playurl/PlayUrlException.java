/*
 * A checked exception that carries an integer error code alongside its message. toString prints
 * the runtime subclass's name, so a PlayUrlFaultException shows under its own name with its code
 * and message.
 */
package com.obdera.dlplayurllibrary.playurl;

/**
 * A playback failure with its error code.
 */
public class PlayUrlException extends Exception {
    private final int errorCode;

    public PlayUrlException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
