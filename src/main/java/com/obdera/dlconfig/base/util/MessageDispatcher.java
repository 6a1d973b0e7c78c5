package com.obdera.dlconfig.base.util;

/** {@link com.obdera.dlconfig.util.MessageDispatcher} under this package's name. */
public class MessageDispatcher extends com.obdera.dlconfig.util.MessageDispatcher {
    public MessageDispatcher() {
        super();
    }

    public MessageDispatcher(android.os.Handler.Callback callback) {
        super(callback);
    }

    public MessageDispatcher(android.os.Looper looper) {
        super(looper);
    }

    public MessageDispatcher(android.os.Looper looper, android.os.Handler.Callback callback) {
        super(looper, callback);
    }
}
