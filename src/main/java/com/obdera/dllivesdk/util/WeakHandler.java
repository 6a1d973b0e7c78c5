package com.obdera.dllivesdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread Handler that hands its messages to its callback. It holds the callback itself: its callers pass one
 * that nothing else keeps (the live chat's once-a-second tick), which a weak hold lost at the next collection.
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
