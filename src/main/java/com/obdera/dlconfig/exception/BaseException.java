/*
 * Checked exception that carries an integer error code along with its message, read back with
 * getErrorCode.
 */
package com.obdera.dlconfig.exception;

/** An error with a code. */
public class BaseException extends Exception {
    private final int errorCode;

    public BaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
