/*
 * Shows the mall home page in an X5 web view, inside an activity whose title bar carries back,
 * close, share and cart controls. start packs the url and a source name into the intent;
 * initParams reads them back, initViews sets up the web view and registers a bridge object as
 * JavaScriptInterface, and initData loads the url. Page script reaches native code through that
 * bridge, and native code answers by loading javascript: urls. The share button injects a script
 * that reads the page's meta tags and calls the bridge's getContent, which opens the share dialog.
 * Event bus subscribers keep the cart badge and the page's cart callback in step.
 */
package com.pritaren.postgraduate.mall.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.log.Logger;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.obdera.web.util.JsBridge;
import com.obdera.web.widget.X5WebView;
import com.obdera.webview.WebViewHelper;
import com.obdera.webview.client.PageCallback;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.entity.ShareMessage;
import com.pritaren.postgraduate.app.webbridge.ShareHelper;
import com.pritaren.postgraduate.app.ui.widget.SelectCourseTitleBar;
import com.pritaren.postgraduate.jpush.JpushTranferActivity;
import com.pritaren.postgraduate.personal.helper.MyInfoHelper;
import com.pritaren.postgraduate.shopping.activities.ShoppingCartActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.simple.eventbus.Subscriber;

/**
 * @description 商城首页
 */
public class MallHomeH5Activity extends BaseModelFragmentActivity implements View.OnClickListener {
    /**
     * Built by createTitleBar and read by later setup and callbacks; each use checks it for null,
     * so the page still loads if no title bar was created.
     */
    private SelectCourseTitleBar titleBar;
    private X5WebView webView;
    private String url;
    private String fromName;
    /**
     * Set on the first finished page load, so the source name reaches the page once per activity
     * instance and is not sent again after in-page navigation.
     */
    private boolean buriedPointSent;
    /**
     * Looks for a meta tag named description, ignoring case, and falls back to one named keywords
     * when that gives nothing; it then passes the result, possibly '', to the bridge's getContent,
     * which is registered under the JavaScriptInterface name.
     */
    private final String shareScript = "javascript:(function(){" +
            "var meta = document.getElementsByTagName(\"meta\");" +
            "var share_desc = '';" +
            "for(i in meta){" +
            " if(typeof meta[i].name!=\"undefined\"&&meta[i].name.toLowerCase()==\"description\"){" +
            "  share_desc = meta[i].content; " +
            "}" +
            "}" +
            "if (share_desc == null || share_desc == undefined || share_desc == '') {" +
            " var meta = document.getElementsByTagName(\"meta\");" +
            "for(i in meta){ " +
            "if(typeof meta[i].name!=\"undefined\"&&meta[i].name.toLowerCase()==\"keywords\"){ " +
            " share_desc = meta[i].content; }" +
            "}" +
            "}" +
            " window.JavaScriptInterface.getContent(share_desc);" +
            "})()";


    @Override
    public BaseTitleBarView createTitleWidget() {
        return createTitleBar();
    }

    public static void start(Context context, String url, String fromName) {
        // With no context there is nothing to start from, so a toast is shown through the
        // application instance instead.
        if (context == null) {
            AppSync.showToast(BaseApplication.instance, BaseApplication.instance.getString(R.string.context_null));
            return;
        }
        Intent intent = new Intent(context, MallHomeH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("fromName", fromName);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // When launched from the push transfer screen, a zero transition removes the opening
        // animation.
        if (context instanceof JpushTranferActivity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public SelectCourseTitleBar createTitleBar() {
        // Kept in titleBar so that initViews and initWidgets can reach its progress view and
        // buttons.
        titleBar = new SelectCourseTitleBar(this);
        return this.titleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used as the log tag by the page callbacks and the bridge.
        tag = "MallHomeH5Activity";
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_mall_home_h5);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            fromName = getIntent().getStringExtra("fromName");
        }
    }


    @Override
    protected void initViews() {
        webView = findViewById(R.id.mall_home_first_detail);
        WebSettings settings = webView.getSettings();

        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Mixed content mode exists from API 21. Compatibility mode stops an https page from
        // loading scripts over http; its http pictures still load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Methods annotated with JavascriptInterface are called from page script off the main
        // thread, which is why each one that touches views posts a Runnable to the web view.
        JsBridge jsBridge = new JsBridge(webView) {

            //显示新手引导
            @JavascriptInterface
            public void guideMask() {
                // Runs only while the config flag is set, and clears it after answering
                // guideMaskBack('1'), so the guide shows at most once until something sets the
                // flag again.
                if (AppConfig.getInstance().isShowGuideMask()) {
                    MallHomeH5Activity.this.webView.post(new Runnable() {
                        @Override
                        public void run() {
                            MallHomeH5Activity.this.webView.loadJs("javascript:guideMaskBack('1')");
                            AppConfig.getInstance().setShowGuideMask(false);
                        }
                    });
                }
            }


            @JavascriptInterface
            public void titleViewVisibility(final String isView) {
                MallHomeH5Activity.this.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (titleBar != null) {
                            titleBar.applyVisibility(isView);
                        }
                    }
                });
            }

            // 分享网页
            @JavascriptInterface
            public void getContent(String content) {
                // A null from script becomes an empty description, so the share message never
                // carries null content.
                final String shareContent = content == null ? "" : content;
                MallHomeH5Activity.this.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        shareWebPage(shareContent);
                    }
                });
            }

            @JavascriptInterface
            public void jsMobileTrackInfo(String jsonStr) {
                Logger.info(MallHomeH5Activity.this.tag, "jsMobileTrackInfo jsonStr: " + jsonStr);
            }
        };
        // The name must match window.JavaScriptInterface used in shareScript; the title bar's
        // progress view is passed only if the title bar exists, otherwise null.
        webView.addJavascriptInterface(jsBridge, "JavaScriptInterface");
        WebViewHelper.setupWebClientsWithListener(this,
                webView, new MallWebListener(), null, titleBar == null ? null : titleBar.getProgressView());
    }



    /**
     * Combines the description read from the page with the web view's title and url at call time,
     * so the shared data matches the page now showing, which may not be the start url.
     */
    private void shareWebPage(String shareDesc) {
        if (webView != null) {
            ShareMessage shareMessage = new ShareMessage();
            shareMessage.setContent(shareDesc);
            shareMessage.setTitle(webView.getTitle());
            shareMessage.setUrl(webView.getUrl());
            ShareHelper.showShareDialog(this, shareMessage, "share_web");
            if (webView != null) {
                webView.setShareFlag(true);
            }
        }
    }

    @Override
    protected void initWidgets() {
        if (titleBar != null) {
            if (titleBar.getBackButton() != null) {
                // Back goes through onBackPressed, so it steps through web history first; close
                // finishes the activity at once.
                titleBar.getBackButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
            if (titleBar.getCloseButton() != null) {
                titleBar.getCloseButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            if (titleBar.getShareIcon() != null) {
                titleBar.getShareIcon().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share does not open the dialog directly: it runs shareScript, whose call
                        // back into getContent opens it.
                        injectDescriptionScript();
                    }
                });
            }
            if (titleBar.getCartIcon() != null) {
                titleBar.getCartIcon().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShoppingCartActivity.start(context);
                        placeholder();
                    }
                });
            }

        }
    }

    private void placeholder() {

    }

    // 读取页面描述后回调getContent进行分享
    private void injectDescriptionScript() {
        // Skips the injection when the start url from the intent is empty by
        // AppPermission.isEmpty.
        if (!AppPermission.isEmpty(url)) {
            if (webView != null) {
                webView.loadJs(shareScript);
            }
        }
    }

    /**
     * Event bus handler for the updateCount tag; it refreshes the cart badge view through
     * MyInfoHelper.bindCountView.
     */
    @Subscriber(tag = "updateCount")
    public void updateShopCartNum(int cartNum) {
        if (titleBar != null) {
            MyInfoHelper.bindCountView(titleBar.getCartCount());
        }
    }

    @Subscriber(tag = "updateCountJs")
    public void updateShopCartNumJs(String courseNum) {
        // String.valueOf turns a null event value into "null", and escaping keeps the value inside
        // the single-quoted argument; for courseNum "3" this loads
        // javascript:appAddSuccessCallback('3').
        String requestUrl = "javascript:appAddSuccessCallback('" + escapeJsString(String.valueOf(courseNum)) + "')";
        Logger.error("wang", "updateShopCartNumJs:" + requestUrl);
        webView.loadJs(requestUrl);
    }

    private static String escapeJsString(String value) {
        // Sixteen spare characters of capacity, since each escape lengthens the output.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '<':
                case '>':
                case '%':
                case '&':
                    sb.append(String.format("\\u%04X", (int) c));
                    break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04X", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    protected void initData() {
        webView.loadWebUrl(url);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait counts as portrait; landscape and undefined orientations pass false.
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        applyStatusBarFont(isPortrait);
    }

    /**
     * Receives page events from WebViewHelper once it is registered in initViews.
     */
    class MallWebListener implements PageCallback {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug(tag, "onPageStarted url: " + url);
            if (titleBar != null) {
                // Resets title bar visibility with an empty value at each page start, before the
                // new page can call titleViewVisibility.
                titleBar.applyVisibility("");
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.debug(tag, "onPageFinished: " + url);
            hideEmpty();
            if (!buriedPointSent) {
                buriedPointSent = true;
                // A null fromName becomes empty before escaping, so the page receives '' rather
                // than null.
                webView.loadJs("javascript:appBuriedPointParams('"
                        + escapeJsString(AppPermission.nullToEmpty(fromName)) + "')");
            }
        }


        @Override
        public void onProgressChanged(int newProgress) {
            Logger.debug(tag, "onProgressChanged newProgress: " + newProgress);
            // Progress up to 10 shows the empty/loading view and 80 or more hides it; values from
            // 11 to 79 leave it as it is, so 50 changes nothing.
            if (newProgress <= 10) {
                Logger.debug(tag, "onProgressChanged showLoadingView ");
                switchToEmpty();
            } else if (newProgress >= 80) {
                Logger.debug(tag, "onProgressChanged hideLoadingView ");
                hideEmpty();
            }
        }

    }

    @Override
    public void onBackPressed() {
        flushWebView();
        // Steps back through the web view's history while it can, and finishes only when no
        // history is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }

    }

    private void flushWebView() {
        if (webView == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the web view follows the activity lifecycle.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }


    @Override
    public void onClick(View v) {

    }
}
