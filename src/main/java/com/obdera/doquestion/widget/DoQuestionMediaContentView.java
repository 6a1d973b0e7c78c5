/*
 * Shows one media item: an image through Glide, or a video, audio or web page inside an X5WebView.
 * setMediaContent must run first. It stores the URL and a background colour, hides both views, and
 * adds https: in front of URLs that do not start with http. A show method then reveals the
 * matching view; for video and audio, a small HTML player page wraps the URL. When a page finishes
 * loading, the web client turns on JavaScript and posts a call that paints the page body in the
 * stored colour.
 */
package com.obdera.doquestion.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.obdera.doquestion.R2;
import com.obdera.doquestioncore.listener.ContentActionListener;
import com.obdera.web.widget.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * page:多媒体加载
 */

public class DoQuestionMediaContentView extends LinearLayout {
    Context context;
    private X5WebView webView;
    private ImageView imageView;
    private ContentActionListener mediaContentViewListener;
    private String url;
    private String content;

    public DoQuestionMediaContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public DoQuestionMediaContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    public DoQuestionMediaContentView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    /**
     * description:初始化view
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R2.Layout2.do_question_media_content, this, true);
        imageView = findViewById(R2.Id.media_image_iv);
        webView = findViewById(R2.Id.media_webView);
        webView.setWebViewClient(new ContentWebViewClient());
    }


    /**
     * description：设置多媒体地址和背景色
     */
    public void setMediaContent(String mediaUrl, String backgroundColor) {
        // The colour is kept in content and applied to the page body by script once a page has
        // finished loading.
        this.content = backgroundColor;
        this.url = mediaUrl;
        // Both views start hidden, so nothing shows until a show method runs. An empty URL returns
        // here and leaves both hidden.
        imageView.setVisibility(GONE);
        webView.setVisibility(GONE);
        if (TextUtils.isEmpty(url))
            return;
        if (!url.startsWith("http")) {
            url = "https:" + url;
        }
    }

    /**
     * description:加载图片
     */
    public void showImage() {
        imageView.setVisibility(VISIBLE);
        Glide.with(context).load(url).into(imageView);
        // The handler calls the listener without a null check, so setMediaContentViewListener must
        // be called before an image can be tapped.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaContentViewListener.onContentAction(ContentActionListener.ActionType.TYPE_NET, url);
            }
        });
    }

    /**
     * description:加载视频
     */
    public void showVideo() {
        webView.setVisibility(VISIBLE);
        // preload none delays fetching until play is pressed. The source is declared with the HLS
        // playlist type.
        String dataUrl = "<video controls controlsList=\"nofullscreen nodownload\" preload=\"none\" width=\"100%\" height=\"auto\" \n" +
                "  data-setup='{}'>\n" +
                "    <source src=\"" + url + "\" type=\"application/x-mpegURL\">\n" +
                "  </video>";
        // Loading the markup as data still ends in onPageFinished, which then applies the
        // background colour.
        webView.loadDataWithBaseURL(null, dataUrl, "text/html", "utf-8", null);

    }

    /**
     * description:加载音频
     */
    public void showAudio() {
        webView.setVisibility(VISIBLE);
        String dataUrl = "<audio controls controlsList=\"nodownload\" preload=\"none\" style=\"width:100%\">\n" +
                "    <source src=\"" + url + "\">\n" +
                "  </audio>";
        webView.loadDataWithBaseURL(null, dataUrl, "text/html", "utf-8", null);
    }

    /**
     * 其他网页
     */
    public void showWebPage() {
        webView.setVisibility(VISIBLE);
        webView.loadUrl(url);
    }

    public void setMediaContentViewListener(ContentActionListener contentActionListener) {
        this.mediaContentViewListener = contentActionListener;
    }

    public void destroyWebView() {
        if (webView != null) {
            // The field is cleared after destroy so that reloadWebView and the posted background
            // call skip the destroyed view.
            webView.destroy();
            webView = null;
        }
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * 设置网页背景色
     *
     * @param backColor  颜色
     */
    public void setBodyBackground(String backColor) {
        if (TextUtils.isEmpty(backColor)) {
            return;
        }
        // On KitKat and later the statement runs through evaluateJavascript; older versions run it
        // through a javascript: URL. For example, "#FFFFFF" produces
        // document.body.style.backgroundColor="#FFFFFF";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String javascript = "document.body.style.backgroundColor=\"" + backColor + "\";";
            webView.evaluateJavascript(javascript, null);
        } else {
            String javascript = "javascript:document.body.style.backgroundColor=\"" + backColor + "\";";
            webView.loadUrl(javascript);
        }
    }

    private class ContentWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String s) {
            // JavaScript is turned on in both callbacks because the background colour is applied
            // by script.
            webView.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(webView, s);
            if(null != webView){
                // Posting defers the colour change to the view's message queue. The run checks the
                // outer field because destroyWebView may have cleared it in the meantime.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (DoQuestionMediaContentView.this.webView != null) {
                            setBodyBackground(content);
                        }
                    }
                });
            }

        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            webView.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(webView, s, bitmap);
        }
    }
}
