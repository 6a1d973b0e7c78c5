package com.obdera.web.manager;

import com.obdera.web.bridge.JsHandler;

/**
 * Holds the app's JsHandler, registered once at application start.
 */
public class JsBridgeManager {
    private static JsHandler handler;

    public static void register(JsHandler jsHandler) {
        handler = jsHandler;
    }

    public static JsHandler getHandler() {
        return handler;
    }
}
