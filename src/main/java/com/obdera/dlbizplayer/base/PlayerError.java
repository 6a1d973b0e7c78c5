package com.obdera.dlbizplayer.base;

/**
 * A failure of the business player itself (no controller, no item), with its code.
 */
public class PlayerError extends Exception {
    private final int errorCode;

    public PlayerError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
