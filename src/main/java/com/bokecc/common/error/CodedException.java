/*
 * Exception carrying an integer error code, with public constants naming six categories; the
 * constructors accept any int without checking it against them.
 */
package com.bokecc.common.error;

public class CodedException extends BaseException {
    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_AUTH = 2;
    public static final int TYPE_PARSE = 3;
    public static final int TYPE_IO = 4;
    public static final int  TYPE_OTHER = 5;
    public static final int  TYPE_TIMEOUT = 6;
    private static final  long serialVersionUID = 1;
    private int	 errorCode;
    /**
     * Constructor without a message. getErrorCode returns the stored value unchanged.
     */
    public CodedException(int errorCode) { super();this.errorCode = errorCode; }

    public int getErrorCode() { return this.errorCode; }

    public CodedException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
