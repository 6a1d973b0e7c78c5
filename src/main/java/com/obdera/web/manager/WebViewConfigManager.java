package com.obdera.web.manager;

import com.obdera.web.listener.WebViewSetup;
import com.obdera.web.widget.X5WebView;

/**
 * Holds the app's WebViewSetup; every X5WebView is handed to it when created.
 */
public class WebViewConfigManager {
    private static WebViewSetup setup;

    public static void register(WebViewSetup webViewSetup) {
        setup = webViewSetup;
    }

    public static void configure(X5WebView webView) {
        if (setup != null) {
            setup.configure(webView);
        }
    }
}
