package com.obdera.dlplayurllibrary.playurl;

// Kept as a type of its own, not only a name for com.obdera.dlplayurllibrary.playurl.PlayUrlException:
// instanceof in src/main/java/com/obdera/dlbizplayer/base/BaseBizPlayerManager.java.
/**
 * The play URL of the requested source could not be had: the code names the source to try next
 * (1-7), or above 1000 a failure to show.
 */
public class PlayUrlFaultException extends PlayUrlException {
    public PlayUrlFaultException(int errorCode, String message) {
        super(errorCode, message);
    }
}
