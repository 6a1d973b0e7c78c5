package com.obdera.dlplayurllibrary.playurl;

/**
 * The current source failed while playing; the code is the source type to switch to.
 */
public class SourceSwitchException extends PlayUrlFaultException {
    public SourceSwitchException(int targetSourceType, String message) {
        super(targetSourceType, message);
    }
}
