package com.bokecc.common.error;

/**
 * Stand-in for the CC SDK common library's base exception (the library can't be had here).
 */
public class BaseException extends Exception {
    public BaseException() {
        super();
    }

    public BaseException(String message) {
        super(message);
    }
}
