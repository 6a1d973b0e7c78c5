package com.obdera.web.listener;

import com.obdera.web.widget.X5WebView;

/**
 * The app's extra set-up of every X5WebView (registered through WebViewConfigManager).
 */
public interface WebViewSetup {
    void configure(X5WebView webView);
}
