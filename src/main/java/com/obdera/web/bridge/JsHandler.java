package com.obdera.web.bridge;

/**
 * The app's handler of the page's JS bridge calls (registered through JsBridgeManager). handleCall
 * takes the calls that carry data, handleAction the calls without.
 */
public interface JsHandler {
    void handleCall(String func, String... data);

    void handleAction(String func);
}
