/*
 * Exception holding an int code, with three status constants; the constructor stores any value
 * without checking it against them.
 */
package com.bokecc.common.error;

public class StatusException extends BaseException {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_ACTIVE = 2;
    public static final int STATUS_FAILED = 3;
    private static final long serialVersionUID = 1;
    private int errorCode;

    public StatusException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
