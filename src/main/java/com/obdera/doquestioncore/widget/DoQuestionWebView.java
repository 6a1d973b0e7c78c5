/*
 * A WebView that wraps question HTML in a styled page, reports image taps back to Java, and shares
 * drag gestures with scrolling parents. loadDataWithBaseURL keeps the raw data, builds a full
 * document around it in setColorContent, and passes that to the base loader. When a page finishes,
 * the client gives every img an onclick that calls the bridge registered as imagelistner. It then
 * posts configBgColorAndTextColor with the colors stored by setBgColor and setContentTextColor, so
 * those setters must run before the load finishes to affect that page. dispatchTouchEvent and
 * onOverScrolled together decide when a parent may take over a drag.
 */
package com.obdera.doquestioncore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdera.doquestioncore.listener.ContentActionListener;

public class DoQuestionWebView extends WebView {


    /**
     * Receives image source URLs from the JavaScript bridge. While it is null, image taps are
     * dropped.
     */
    private ContentActionListener openImageListener;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, which each move is measured against.
     */
    private float x, y;
    /**
     * Set by onOverScrolled when scrolling on that axis is clamped at a bound; both flags are
     * cleared on each ACTION_DOWN.
     */
    private boolean     isScrollX  = false;
    private boolean     isScrollY  = false;
    private WebSettings webSettings;
    /**
     * Colors applied by script after each page load; nothing is applied unless both are non-empty.
     */
    private String bgColor;
    private String contentTextColor;

    /**
     * An inner class so its method can reach the listener. Page scripts see it under the name
     * imagelistner, and only methods annotated with JavascriptInterface are callable from
     * JavaScript.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void openImage(String img) {
            // Bridge methods run on a WebView background thread, so the listener is called off the
            // UI thread.
            if (openImageListener != null) {
                openImageListener.onContentAction(ContentActionListener.ActionType.TYPE_WEB_VIEW, img);
            }
        }
    }

    public DoQuestionWebView(Context context) {
        super(context);
        init();
    }

    public DoQuestionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoQuestionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DoQuestionWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @SuppressWarnings("deprecation")
    public DoQuestionWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init();
    }

    public void setOpenImageListener(ContentActionListener openImageListener) {
        this.openImageListener = openImageListener;
    }


    /**
     * The unwrapped HTML most recently passed to loadDataWithBaseURL.
     */
    private String data;

    private void init() {
        // Cached so that adjustFontSize can change the default font size later.
        webSettings = getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(true);
        // Text zoom is pinned at 100 percent; size changes go through adjustFontSize instead.
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // The bridge has to be registered before content loads so the injected onclick handlers
        // can find window.imagelistner.
        addJavascriptInterface(new JavaScriptInterface(), "imagelistner");
        setWebViewClient(new MyWebViewClient());
        setVerticalScrollBarEnabled(false);

        // setMixedContentMode exists only from Lollipop; older versions keep their default
        // handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    public void adjustFontSize(int fontSize) {
        if (webSettings != null) {
            // The default font size becomes fontSize plus one, so 15 becomes 16.
            webSettings.setDefaultFontSize(fontSize + 1);
        }
    }


    /**
     * 重写loadDataWithBaseURL 方法，设定自定义颜色文字
     *
     * @param textColor 自定义颜色
     */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl, String textColor) {
        // The six-argument form leaves the background color and line height unset.
        loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl, textColor, null, null);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl, String textColor, String backgroundColor, String lineHeight) {
        this.data = data;
        // The field keeps the raw data, but the page actually loaded is the wrapped document from
        // setColorContent.
        super.loadDataWithBaseURL(baseUrl, setColorContent(data, textColor, backgroundColor, lineHeight), mimeType, encoding, historyUrl);
    }

    private String setColorContent(String data, String textColor) {
        return setColorContent(data, textColor, null, null);
    }

    /**
     * Wraps data in a div of class content under a fixed viewport and a body style. Null or empty
     * color and line-height values skip their body rule. data is inserted without escaping, so it
     * must already be HTML.
     */
    private String setColorContent(String data, String textColor, String backgroundColor, String lineHeight) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<head>");
        // Equal minimum and maximum scale plus user-scalable=no block pinch zoom inside the page,
        // even though the settings enable zoom support.
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0,maximum-scale=1.0, user-scalable=no\">");
        sb.append("<style type=\"text/css\">");
        sb.append(".content{background:" + backgroundColor + ";}");
        sb.append("body{margin:0px;");
        // break-all lets long unbroken strings wrap at any character instead of widening the page.
        sb.append("word-wrap:break-word; word-break:break-all; font-family:Arial;");
        if (!TextUtils.isEmpty(backgroundColor)) {
            sb.append("background-color:" + backgroundColor + ";");
        }
        if (!TextUtils.isEmpty(textColor)) {
            sb.append("color: " + textColor + ";");
        }
        if (!TextUtils.isEmpty(lineHeight)) {
            sb.append("line-height:" + lineHeight + "}");
        }
        sb.append("</style>");

        sb.append("</head>");
        sb.append("<body>");
        sb.append("<div class=\"content\">");
        sb.append(data);
        sb.append("</div>");
        sb.append("</body>");
        sb.append("</html>");
        return sb.toString();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is enabled again at both the start and the finish of each load, before
            // the injected scripts run.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // Handlers are attached only once, after the page finishes, so img elements that
            // scripts add later get no onclick.
            addImageClickListner();
            if (view != null) {
                // Posting runs the color script after the current callback returns on the UI
                // thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        configBgColorAndTextColor(bgColor, contentTextColor);
                    }
                });
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The clamped flags show that a scroll hit the bound on that axis; dispatchTouchEvent
        // reads them to release the gesture to the parent.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        this.isScrollX = clampedX;
        this.isScrollY = clampedY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN bars the parent from intercepting. On each move the dominant axis is chosen
        // from the distance since DOWN, and the parent stays blocked only while that axis is not
        // clamped. For example, 30px right and 10px down checks isScrollX; once horizontal
        // scrolling is clamped, a parent such as a pager may take the swipe. UP and CANCEL lift
        // the block.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isScrollX = false;
                isScrollY = false;
                x = ev.getRawX();
                y = ev.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // These locals shadow the fields, so this.x and this.y still hold the down
                // position.
                float x = ev.getRawX();
                float y = ev.getRawY();
                float x1 = Math.abs(x - this.x);
                float y1 = Math.abs(y - this.y);
                if (x1 > y1) {
                    getParent().requestDisallowInterceptTouchEvent(!isScrollX);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(!isScrollY);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setContentTextColor(String contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    /**
     * Returns early unless both colors are non-empty. The script sets the body background and the
     * WebKit text fill color, which overrides the CSS color of the body text. Both values are
     * concatenated into the script without escaping.
     */
    public void configBgColorAndTextColor(String bgColor, final String textColor) {
        if(TextUtils.isEmpty(bgColor) || TextUtils.isEmpty(textColor)){
            return;
        }

        // 背景颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4以上
            //此为异步调用
            evaluateJavascript("document.body.style.backgroundColor=\"" + bgColor +
                                               "\";document.getElementsByTagName('body')[0].style.webkitTextFillColor= '" + textColor + "';", null);
        } else {
            loadUrl("javascript:document.body.style.backgroundColor=\"" + bgColor +
                            "\";document.getElementsByTagName('body')[0].style.webkitTextFillColor= '" + textColor + "';");
        }
    }

    private void addImageClickListner() {
        // An immediately invoked function gives each img an onclick that passes its src to the
        // bridge's openImage.
        loadUrl(
                "javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{    "
                        + "objs[i].onclick=function()      "
                        + "{          "
                        + "window.imagelistner.openImage(this.src);      "
                        + "}  " +
                        "}" +
                        "})()");
    }
}
