package com.obdera.dllivesdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread Handler that hands its messages to the given callback, held as long as the handler:
 * a caller's anonymous callback has no other holder.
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
