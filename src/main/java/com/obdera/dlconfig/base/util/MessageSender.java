package com.obdera.dlconfig.base.util;

/** A Handler of the main looper, and a helper that sends messages to any handler. */
public class MessageSender extends android.os.Handler {
    protected MessageSender() {
        super(android.os.Looper.getMainLooper());
    }

    /** Sends what with obj to the handler. */
    public static void send(android.os.Handler handler, int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }
}
