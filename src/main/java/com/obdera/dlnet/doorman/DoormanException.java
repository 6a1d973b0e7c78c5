package com.obdera.dlnet.doorman;

/** A failed doorman call: the message and the error code (-1004 empty reply, -1005 transport, -2000 no request). */
public class DoormanException extends Exception {
    private final int errorCode;

    public DoormanException(String message, int errorCode) {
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
