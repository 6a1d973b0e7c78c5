/*
 * Exception for the paper module that keeps a message for display alongside the error code and
 * debug message handed to BaseException.
 */
package com.obdera.dlpaperlibrary.paper;

import com.obdera.dlconfig.exception.BaseException;

public class PaperException extends BaseException {
    /**
     * Text meant for the user, kept apart from the debug message and replaceable through the
     * setter.
     */
    private String userVisibleMsg;

    public PaperException(int errorCode, String debugMsg, String userVisibleMsg) {
        super(errorCode, debugMsg);
        this.userVisibleMsg = userVisibleMsg;
    }


    public String getUserVisibleMsg() {
        return userVisibleMsg;
    }

    public void setUserVisibleMsg(String userVisibleMsg) {
        this.userVisibleMsg = userVisibleMsg;
    }
}
