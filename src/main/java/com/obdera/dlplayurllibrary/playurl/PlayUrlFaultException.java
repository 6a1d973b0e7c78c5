package com.obdera.dlplayurllibrary.playurl;

/**
 * The play URL of the requested source could not be had: the code names the source to try next
 * (1-7), or above 1000 a failure to show.
 */
public class PlayUrlFaultException extends PlayUrlException {
    public PlayUrlFaultException(int errorCode, String message) {
        super(errorCode, message);
    }
}
