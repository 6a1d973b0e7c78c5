/*
 * Static helpers around the WebCacheConfig preference singleton. They create the singleton, switch
 * the "use_web_cache" flag between 1 and 0, and pass the stored cache version to WebCacheDir. They
 * also attach WebView clients, choosing CacheWebViewClient when the flag is 1 and
 * CallbackWebViewClient otherwise, with a ProgressChromeClient relaying progress to the same
 * PageCallback. The flag is read only when a setup method runs, so changing it affects WebViews
 * configured afterwards but leaves existing ones unchanged.
 */
package com.obdera.webview;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.obdera.web.client.LoadingWebViewClient;
import com.obdera.web.client.WebLoadCallback;
import com.obdera.web.widget.X5WebView;
import com.obdera.webview.cache.WebCacheDir;
import com.obdera.webview.client.CacheWebViewClient;
import com.obdera.webview.client.CallbackWebViewClient;
import com.obdera.webview.client.PageCallback;
import com.obdera.webview.client.ProgressChromeClient;
import com.obdera.webview.config.WebCacheConfig;

/**
 * 集成 webview 的 Helper
 */
public class WebViewHelper {

    public static void initWebCache(Context context) {
        if (context == null) {
            return;
        }
        // Only the first call constructs the singleton, using the application context so it does
        // not hold an Activity. The return value is not needed here.
        WebCacheConfig.getInstance(context.getApplicationContext());
    }


    /**
     * @param context
     * @param enable  开启或者关闭 WebView 缓存功能
     */
    public static void setWebCacheEnabled(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        // true is stored as 1 and false as 0, matching the == 1 check in the setup methods.
        WebCacheConfig.getInstance(context.getApplicationContext()).setUseWebCache(enable?1:0);
    }

    /**
     * 将 cache 版本设置到缓存目录
     *
     * @param context
     */
    public static void logWebCacheVersion(Context context) {
        if (context == null) {
            return;
        }
        // The long version is turned into text, and is "0" when no version was ever stored.
        WebCacheDir.setCacheVersion(WebCacheConfig.getInstance(context.getApplicationContext()).getWebCacheVersion()+"");
    }

    /**
     * 设置 WebView 的 client ，设置是否开启缓存功能
     *
     * @param activity
     * @param webView     要设置的 WebView
     * @param pageCallback 接受 onPageStarted、onProgressChanged 等回调
     */
    public static void setupWebClients(Activity activity, X5WebView webView, PageCallback pageCallback) {
        if (WebCacheConfig.getInstance(activity.getApplicationContext()).getUseWebCache() == 1) {
            webView.setWebViewClient(new CacheWebViewClient(activity, pageCallback));
        } else {
            webView.setWebViewClient(new CallbackWebViewClient(activity, pageCallback));
        }
        webView.setWebChromeClient(new ProgressChromeClient(activity, webView, pageCallback));
    }

    /**
     * 设置 WebView 的 client ，设置是否开启缓存功能
     *
     * @param activity
     * @param webView     要设置的 WebView
     * @param pageCallback 接受 onPageStarted、onProgressChanged 等回调
     */
    public static void setupWebClientsWithListener(Activity activity, X5WebView webView, PageCallback pageCallback, WebLoadCallback webLoadCallback, TextView cacheTipView) {
        // Both client classes extend LoadingWebViewClient, so the optional load callback can be
        // attached whichever one is chosen.
        LoadingWebViewClient webViewClient;
        if (WebCacheConfig.getInstance(activity.getApplicationContext()).getUseWebCache() == 1) {
            webViewClient = new CacheWebViewClient(activity, pageCallback);
        } else {
            webViewClient = new CallbackWebViewClient(activity, pageCallback);
        }
        if (webLoadCallback != null) {
            webViewClient.setWebLoadCallback(webLoadCallback);
        }
        webView.setWebViewClient(webViewClient);
        ProgressChromeClient progressClient = new ProgressChromeClient(activity, webView, pageCallback);
        // When a TextView is given, the chrome client is also told to use it; a null view skips
        // that step.
        if (cacheTipView != null) {
            progressClient.setTextView(cacheTipView);
        }
        webView.setWebChromeClient(progressClient);
    }

}
