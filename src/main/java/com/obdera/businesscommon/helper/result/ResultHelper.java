package com.obdera.businesscommon.helper.result;

import com.obdera.businesscommon.share.listener.ShareListenerProvider;
import com.tencent.tauth.IUiListener;

/**
 * The listener that shares started from a screen report their result to.
 */
public class ResultHelper {

    public static IUiListener get() {
        return ShareListenerProvider.getListener();
    }
}
