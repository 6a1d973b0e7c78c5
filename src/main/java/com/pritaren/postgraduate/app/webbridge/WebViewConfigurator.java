/*
 * Sets up each X5WebView handed in through WebViewSetup so that pages may load mixed content in
 * compatibility mode. It keeps the last configured view for getWebView.
 */
package com.pritaren.postgraduate.app.webbridge;

import com.obdera.web.listener.WebViewSetup;
import com.obdera.web.widget.X5WebView;
import com.tencent.smtt.sdk.WebSettings;

/**
 * WebView 配置器
 * 实现 WebViewSetup 接口，允许加载混合内容
 */
public class WebViewConfigurator implements WebViewSetup {

    private X5WebView webView;

    @Override
    public void configure(X5WebView webView) {
        // A null view leaves the settings untouched and keeps any earlier stored reference.
        if (webView == null) {
            return;
        }
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        // 以兼容模式加载 Mixed Content（允许图片、音视频等被动内容）
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    
    public X5WebView getWebView() {
        return webView;
    }
}
