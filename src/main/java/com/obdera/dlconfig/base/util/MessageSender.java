package com.obdera.dlconfig.base.util;

/** Handler messages. */
public class MessageSender {
    protected MessageSender() {
    }

    /** Sends what with obj to the handler. */
    public static void send(android.os.Handler handler, int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }
}
