package com.obdera.framework.util;

/** {@link com.obdera.dlconfig.util.MessageDispatcher} under this package's name. */
public class CallbackHandler extends com.obdera.dlconfig.util.MessageDispatcher {
    public CallbackHandler() {
        super();
    }

    public CallbackHandler(android.os.Handler.Callback callback) {
        super(callback);
    }

    public CallbackHandler(android.os.Looper looper) {
        super(looper);
    }

    public CallbackHandler(android.os.Looper looper, android.os.Handler.Callback callback) {
        super(looper, callback);
    }
}
