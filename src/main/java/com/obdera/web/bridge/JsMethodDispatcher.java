package com.obdera.web.bridge;

import android.os.Handler;
import android.os.Looper;

import com.obdera.web.manager.JsBridgeManager;

/**
 * Hands a JS bridge call on to the registered JsHandler, on the main thread (the bridge methods run
 * on the web view's JS thread). A call with arguments goes to handleCall, one without to
 * handleAction.
 */
public class JsMethodDispatcher {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void dispatch(final String name, final String... args) {
        final JsHandler handler = JsBridgeManager.getHandler();
        if (handler == null) {
            return;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (args == null || args.length == 0) {
                    handler.handleAction(name);
                } else {
                    handler.handleCall(name, args);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            mainHandler.post(call);
        }
    }
}
