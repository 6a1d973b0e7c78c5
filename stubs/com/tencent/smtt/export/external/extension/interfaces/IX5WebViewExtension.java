// Stand-in for the TBS X5 SDK (com.tencent.smtt): the X5 core's extra view calls. The stand-in never
// loads an X5 core, so WebView.getX5WebViewExtension() always returns null, as the real SDK does when
// it falls back to the system web view.
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    int getScrollY();

    void scrollTo(int x, int y);
}
