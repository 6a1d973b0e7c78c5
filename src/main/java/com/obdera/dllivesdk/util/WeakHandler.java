package com.obdera.dllivesdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread Handler that hands its messages to the given callback. The callback is kept as long as
 * the handler is: callers pass an anonymous one that nothing else holds (held weakly, a collection
 * dropped it and the live chat's once-a-second update stopped).
 */
public class WeakHandler extends Handler {
    private final Handler.Callback callback;

    public WeakHandler() {
        this((Handler.Callback) null);
    }

    public WeakHandler(Handler.Callback callback) {
        this(Looper.getMainLooper(), callback);
    }

    public WeakHandler(Looper looper) {
        this(looper, null);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
