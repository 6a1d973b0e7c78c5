package com.obdera.dlliveuikit.webview.listener;

/**
 * Asked before the live info page opens a link; true means the caller took it.
 */
public interface X5WebViewCallBack {
    boolean shouldOverrideUrlLoading(String url);
}
