/*
 * Loads a URL into the given WebView only when it is non-empty, lacks the substring "gg=" and
 * passes UrlUtil.isValidUrl, and returns whether it loaded.
 */
package com.pritaren.postgraduate.webjumpapp.util;

import android.text.TextUtils;

import com.obdera.web.util.UrlUtil;
import com.tencent.smtt.sdk.WebView;

/**
 * url校验通过后在WebView中加载
 */
public class WebJumpLoader {

    public static boolean loadUrlIfValid(WebView webView, String url) {
        if (!TextUtils.isEmpty(url) && !url.contains("gg=") && UrlUtil.isValidUrl(url)) {
            webView.loadUrl(url);
            return true;
        }
        return false;
    }
}
