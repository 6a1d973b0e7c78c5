/*
 * Shows the privacy policy in a WebView, preferring the remote page named by the PRIVACY_POLICY
 * property and falling back to a saved web archive or a bundled asset. When the device is online,
 * initListeners sends a HEAD request on a pool thread and posts the outcome to messageHandler,
 * whose callback does the actual WebView load. When a remote load reaches 100% progress, the page
 * is saved once as a web archive at localPath, so later offline visits can show that copy. A load
 * error before that save switches to the local page once. The static openIfPolicyUrl lets other
 * screens route links that point at the policy address to this screen.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.TitleBarView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.thread.ThreadPoolManager;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.helper.FileUtil2;
import com.obdera.log.Logger;
import com.obdera.dllogin.config.LoginConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class PrivacyPolicyH5DetailActivity extends BaseModelFragmentActivity {

    private WebView webView;
    /**
     * Remote policy address from configuration. When it is empty, the remote attempt is skipped
     * and the back key never walks WebView history.
     */
    private String pageUrl;
    /**
     * Single path used both as the target of saveArchive and as the source read by loadLocalPage.
     * When it is empty, only the bundled asset can be shown.
     */
    private String localPath;
    private String logTag = getClass().getSimpleName();
    /**
     * Set only by onLoadFailed. It stops a second error-driven fallback and stops the local
     * content from being archived after such a fallback.
     */
    private boolean fallbackLoaded = false;

    /**
     * Message codes for messageHandler: load pageUrl, run loadLocalPage, or load archive text that
     * was read off the main path.
     */
    private final int MSG_LOAD_URL = 1;
    private final int MSG_FALLBACK = 2;
    private final int MSG_LOAD_DATA = 3;

    /**
     * Set before saveWebArchive is called, so the archive is written at most once per screen even
     * if progress hits 100 again. It also blocks later fallbacks.
     */
    private boolean archiveSaved = false;

    /**
     * Bridges the pool-thread runnables back to the WebView calls. Returning false follows
     * Handler.Callback rules and lets the Handler's own handling run as well.
     */
    private MessageDispatcher messageHandler =
            new MessageDispatcher(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_LOAD_URL:
                            webView.loadUrl(pageUrl);
                            break;
                        case MSG_FALLBACK:
                            loadLocalPage();
                            break;
                        case MSG_LOAD_DATA:
                            String data = (String) msg.obj;
                            if (!StringUtils.isEmpty(data)) {
                                // Null or empty data, which means the read failed, leaves the view
                                // as it is. Otherwise the text is loaded with the web-archive MIME
                                // type and no base URL.
                                webView.loadDataWithBaseURL(null, data, "application/x-webarchive-xml", "UTF-8", null);
                            }
                            break;
                    }
                    return false;
                }
            });


    /**
     * No extras are passed; the URL always comes from configuration in initParams.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyPolicyH5DetailActivity.class);
        context.startActivity(intent);
    }


    @Override
    public BaseTitleBarView createTitleWidget() {
        return new TitleBarView(this);
    }

    @Override
    protected void preInit() {
        setContentView(R2.layout.login_activity_privacy_webview);
    }

    @Override
    protected void initParams() {
        pageUrl = ConfigHolder.getInstance().getProperties().getProperty("PRIVACY_POLICY");
        // The archive file name is resolved by FileUtil2. loadLocalPage checks whether that file
        // exists before using it.
        localPath = FileUtil2.getFilePath("privacy.mht");
        Logger.debug(logTag, "saveLocalUrl:" + localPath);
    }

    @Override
    protected void initViews() {
        pauseWidgets();
        webView = findViewById(R2.id.webview);
        titleWidget.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        if (titleWidget instanceof TitleBarView) {
            // When the title widget is a TitleBarView, this listener replaces the goBack one set
            // just above. The title back button then closes the screen, while the hardware back
            // key still steps through WebView history.
            titleWidget.getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        titleWidget.getRightView().setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the base class never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // History is used only when a remote URL exists and the WebView has earlier entries;
        // otherwise back closes the screen.
        if (!TextUtils.isEmpty(pageUrl) && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void initWidgets() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (progress == 100) {
                    Logger.debug(logTag, "onProgressChanged: webView---100%");
                    // Archiving is skipped after an error-driven fallback, so the local page is
                    // not saved over as if it were the remote one.
                    if (!fallbackLoaded) saveArchive();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // Pages without a title keep the current title text.
                if (!TextUtils.isEmpty(title)) {
                    titleWidget.getTitleView().setText(title);
                }
                refreshFooter();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and up, the request-based overload below handles errors, and its super
                // call also reaches this method. Returning early stops the same failure from
                // triggering a fallback twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                onLoadFailed();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures fall back. Failed sub-resources, such as images, leave
                // the page as it is.
                if (request.isForMainFrame()) {
                    onLoadFailed();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the certificate, so the page is not shown, and the local copy
                // is tried instead.
                handler.cancel();
                onLoadFailed();
            }
        });
    }

    private void saveArchive() {
        // Because the flag is set before the call, a failed write is not retried while this screen
        // is open.
        if (!StringUtils.isEmpty(localPath) && !archiveSaved) {
            archiveSaved = true;
            webView.saveWebArchive(localPath);
        }
    }

    private void onLoadFailed() {
        // Falls back at most once, and never after a successful save. An error after following a
        // link from a fully loaded page therefore leaves the WebView's own error page in place.
        if (!fallbackLoaded && !archiveSaved) {
            fallbackLoaded = true;
            loadLocalPage();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Offline launches skip the HEAD probe and go straight to the local copy.
        if (NetworkUtil.isConnected(context)) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (messageHandler == null) {
                        return;
                    }
                    // 优先检查远程：服务器无法访问时不加载空白 WebView，直接 fallback 到本地页面
                    if (!StringUtils.isEmpty(pageUrl) && isUrlReachable(pageUrl)) {
                        Message msg = Message.obtain();
                        msg.what = MSG_LOAD_URL;
                        messageHandler.sendMessage(msg);
                        return;
                    }
                    // Reached when pageUrl is empty, when the status starts with 4 or 5, or when
                    // the request threw.
                    Message fallbackMsg = Message.obtain();
                    fallbackMsg.what = MSG_FALLBACK;
                    messageHandler.sendMessage(fallbackMsg);
                }
            });
        } else {
            loadLocalPage();
        }
    }

    /**
     * 加载隐私政策
     */
    private void loadLocalPage() {
        // With no path or no saved file yet, for example on a first launch while offline, the
        // bundled asset is shown.
        if (StringUtils.isEmpty(localPath)) {
            webView.loadUrl("file:///android_asset/privacy_local.htm");
        } else {
            File file = new File(localPath);
            if (!file.exists()) {
                webView.loadUrl("file:///android_asset/privacy_local.htm");
            } else {
                // KitKat and later load the archive file by URL. Older versions read its text on a
                // pool thread and load it as data through MSG_LOAD_DATA.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.loadUrl("file:///" + localPath);
                } else {
                    loadLocalPageAsync();
                }
            }
        }
    }

    /**
     * A read failure leaves data null; the message is still sent, and the handler then skips the
     * load.
     */
    private void loadLocalPageAsync() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (messageHandler == null) {
                    return;
                }
                String data = null;
                try {
                    data = readFile(localPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = MSG_LOAD_DATA;
                msg.obj = data;
                messageHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Reads the whole file as text through readStream. Exceptions go to the caller.
     */
    public String readFile(String fileName) throws Exception {
        File file = new File(fileName);
        FileInputStream inputStream = new FileInputStream(file);
        String result = readStream(inputStream);
        inputStream.close();
        return result;
    }

    public String readStream(InputStream is) throws Exception {
        // Uses the platform default charset. Every line is re-ended with a single newline, so CRLF
        // endings become LF and the result always ends with a newline.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder result = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            result.append(line).append("\n");
        }
        reader.close();
        return result.toString();
    }

    /**
     * 判断 URL 是否与隐私政策地址匹配，匹配则跳转并返回 true
     */
    public static boolean openIfPolicyUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url) && context != null) {
            String privacyUrl = ConfigHolder.getInstance().getProperties().getProperty("PRIVACY_POLICY");
            if (!StringUtils.isEmpty(privacyUrl)) {
                // 提取隐私政策 URL 去掉协议后的部分
                String privacyHost = privacyUrl.split("://").length > 1
                        ? privacyUrl.split("://")[1] : privacyUrl;
                // Only the part after "://" is matched as a substring. The same address under
                // another scheme, or with a query or fragment appended, still counts as the policy
                // page.
                boolean isPrivacyUrl = url.contains(privacyHost);
                if (isPrivacyUrl) {
                    // The screen is opened here, and true tells the caller the link was handled.
                    start(context);
                }
                return isPrivacyUrl;
            }
        }
        return false;
    }

    /**
     * Sends a HEAD request and checks only the first digit of the status. For example, 200 or 301
     * counts as reachable, 404 or 503 does not, and any exception returns false. The connection
     * manager is shut down in finally on every path.
     */
    private boolean isUrlReachable(String urlPath) {
        HttpClient httpClient = null;
        try {
            HttpHead httpHead = new HttpHead(urlPath);
            httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpHead);
            String code = String.valueOf(httpResponse.getStatusLine().getStatusCode());
            return !code.startsWith("4") && !code.startsWith("5");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return false;
    }

    @Override
    public boolean isCrashReportEnabled() {
        return LoginConfig.getInstance().isCrashReportEnabled();
    }
}
