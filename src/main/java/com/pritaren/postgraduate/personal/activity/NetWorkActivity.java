/*
 * Shows a network check page: resolves two school host names to IP addresses on a background
 * thread, then loads a signed speed-test page in an embedded WebView. The resolved addresses are
 * kept in two fields, written by the worker thread and read by `buildSpeedTestUrl` once `handler`
 * receives the worker's message. The WebView client routes video and zip links to outside apps and
 * loads all other links in place. It also shows an animated loading image from page start to page
 * finish.
 */
package com.pritaren.postgraduate.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppStore;
import com.obdera.framework.util.UtilFormatter;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.BaseModelActivity;

import java.net.InetAddress;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NetWorkActivity extends BaseModelActivity{
    private WebView webView;
    private ImageView loadingImage;

    @Override
    protected void initParams() {
        setContentView(R.layout.network_detail);
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.network_web);
        loadingImage = (ImageView) findViewById(R.id.loading_bar);
        titleWidget.getTitleText().setText(getString(R.string.setting_more_net_check));
        titleWidget.getRightButton().setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void initData(){
        // The lookup thread only posts a message, and that message is handled after `initData`
        // returns, so JavaScript and both clients are set up before `loadUrl` runs.
        resolveHosts();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(wvcc);
    }

    /**
     * Both addresses start empty and stay empty if either lookup throws, because they are assigned
     * only after both lookups succeed.
     */
    private String portalIp = "";
    private String memberIp = "";

    /**
     * Host lookup does network I/O, so it runs on a new thread instead of the UI thread.
     */
    private void resolveHosts() {
        new Thread(){
            @Override
            public void run() {
                InetAddress portal;
                InetAddress member;
                try {
                    portal = InetAddress.getByName("portal.school.example");
                    member = InetAddress.getByName("member.school.example");
                    portalIp = portal.getHostAddress();
                    memberIp = member.getHostAddress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent outside the try block, so the page loads even when resolution fails, with
                // empty addresses in the `data` text.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Created with the no-argument constructor while the activity is built, so `handleMessage`
     * runs on the UI thread, where `WebView` calls must be made.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            webView.loadUrl(buildSpeedTestUrl());
        }
    };

    /**
     * Builds the query parameters `pkey`, `time`, `platformSource` and `data`, and appends them to
     * the fixed speed-test URL through `AppPermission.buildUrl`.
     */
    private String buildSpeedTestUrl() {
        Map<String, String> hash = new HashMap<>();
        String time = AppStore.formatDate(new Date());
        String key = AppManager.getInstance().getProperties().getProperty("PERSONAL_KEY");
        String data = "portal：" + portalIp + " member：" + memberIp ;
        // The signed text is "1", then the time, then the data text, then `PERSONAL_KEY`, joined
        // with no separators. The leading "1" matches the `platformSource` value, and
        // `UtilFormatter.digest` turns the result into `pkey`.
        String pkey = "1" + time + data + key;
        hash.put("pkey", UtilFormatter.digest(pkey));
        hash.put("time", time);
        hash.put("platformSource", "1");
        hash.put("data", data);
        return AppPermission.buildUrl("http://member.school.example/mobilewap/wap/school/networkInfo/speedTest.shtm?siteID=1", hash);
    }

    private WebViewClient webViewClient = new WebViewClient(){
        /*
         * 点击webview中的网页链接时，不会由系统浏览器打开，而是默认由webview加载并打开。
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // `indexOf` searches the whole URL, so a link such as clip.mp4?x=1, or one with ".mp4"
            // only in its query, also counts as video.
            if(url.indexOf(".3gp")!=-1||url.indexOf(".mp4")!=-1||url.indexOf(".flv")!=-1){
                String ext = MimeTypeMap.getFileExtensionFromUrl(url);//通过后缀名尝试获取媒体文件的type
                // The type comes from the URL's extension and may be null if it is not recognised;
                // the `Intent` is then sent with a null type.
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);//获取type
                Intent video = new Intent(Intent.ACTION_VIEW);
                video.setDataAndType(Uri.parse(url), type);
                startActivity(video);
            }else if(url.indexOf(".zip")!=-1){
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                view.getContext().startActivity(intent);
            }else{
                view.loadUrl(url);
            }
            // Returning true in all three cases tells the WebView the link is handled, so it does
            // not load the URL itself.
            return true;
        }

        /*
         * 连接开始时
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.debug("news is loading",url);
            showLoading();
        }

        /*
         * 连接结束时
         * 在此结束滚动条
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.debug("news load finish",url);
            hideLoading();
        }
    };

    /**
     * An empty `WebChromeClient` keeps the default handling of dialogs and progress.
     */
    private WebChromeClient wvcc = new WebChromeClient(){
    };

    /*
     * 滚动条动画出现
     */
    private void showLoading(){
        loadingImage.setVisibility(View.VISIBLE);
        // This cast requires the `loading_bar` image to hold an `AnimationDrawable`.
        final AnimationDrawable animation = (AnimationDrawable) loadingImage.getDrawable();
        // `start()` runs in a posted `Runnable`, so the animation begins after the image's
        // visibility change has been processed.
        loadingImage.post(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        });
    }

    /*
     * 滚动条动画消失
     */
    private void hideLoading(){
        // Hides the image and stops the same `AnimationDrawable` that `showLoading` started.
        loadingImage.setVisibility(View.GONE);
        AnimationDrawable animation = (AnimationDrawable) loadingImage.getDrawable();
        animation.stop();
    }

    @Override
    protected void loadExtra() {

    }

    @Override
    protected void release() {

    }
}
