package com.obdera.businesscommon.share.listener;

import com.obdera.businesscommon.helper.share.QqListenerFactory;
import com.tencent.tauth.IUiListener;

/**
 * The listener that share calls from web pages report to.
 */
public class ShareListenerProvider {

    public static IUiListener getListener() {
        return QqListenerFactory.createListener();
    }
}
