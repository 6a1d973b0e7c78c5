package com.obdera.web.event;

import com.obdera.web.bridge.JsMethodDispatcher;

/**
 * Sends a bridge call from native code, the same way a page's JS call is sent.
 */
public class WebEventSender {
    public static void send(String name, String... args) {
        JsMethodDispatcher.dispatch(name, args);
    }
}
