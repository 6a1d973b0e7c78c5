/*
 * Abstract activity that hosts an X5WebView and wires it up in onCreate: title bar,
 * pull-to-refresh, retry button, chrome and web view clients, and an optional load callback, then
 * loads getUrl(). Subclass hooks run at fixed points: initViews before the JS bridge is registered
 * and before the URL handler is handed to the web client, and setupWebView after both clients are
 * installed but before the first load. Back navigation and onActivityResult share state held by
 * the chrome client, namely its pending file-upload callbacks and capture URI. Contact and address
 * results are pushed into the page by calling JavaScript functions.
 */
package com.obdera.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.obdera.businesscommon.helper.result.ActivityResultHandler;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.base.util.ActivityUtil;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.log.Logger;
import com.obdera.res.R;
import com.obdera.web.client.FileChooserChromeClient;
import com.obdera.web.client.JsPromptCallback;
import com.obdera.web.client.LoadingWebViewClient;
import com.obdera.web.client.WebLoadCallback;
import com.obdera.web.settings.WebSettingsHelper;
import com.obdera.web.util.JsBridge;
import com.obdera.web.util.UrlHandler;
import com.obdera.web.util.WebStateHelper;
import com.obdera.web.widget.X5WebView;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class X5JSNewWebActivity extends AppCompatActivity {

    private final String tag = "X5JSWebActivity";

    private LoadingWebViewClient webViewClient;
    private FileChooserChromeClient chromeClient;
    protected X5WebView webView;
    protected Context context;
    protected View loadingView;
    protected ProgressBar progressBar;
    private View errorView;
    private TextView errorTextView;
    private FrameLayout titleContainer;
    private SwipeRefreshLayout refreshLayout;
    private Button re_btj;
    private UrlHandler urlHandler;
    /**
     * Set through setNeedRestart and used only once in onRestart, which clears it before
     * refreshing.
     */
    private boolean needRestart; //返回是否重新加载页面
    /**
     * bridge
     **/
    public JsBridge jsBridge;
    /**
     * Alpha passed with the dark status-bar font setting when ImmersionBar is configured in
     * onCreate.
     */
    float statusBarAlpha = 0.1f;

    /**
     * 是否销毁
     */
    public static boolean isContextDestroyed(Context context) {
        // A null context counts as destroyed. An Activity counts as destroyed when it is finishing
        // or, on API 17 and above, already destroyed. Any other kind of context counts as alive.
        if (context == null)
            return true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return activity.isDestroyed();
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The window feature must be requested before setContentView adds content, or Android
        // rejects the request.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        ImmersionBar.with(this)
                .reset().statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true,statusBarAlpha)
                .init();
        ActivityUtil.attach(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.x5web_js_layou_activtity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The title bar is created here only when none exists, so a subclass that builds it before
        // calling super.onCreate does not get a second one.
        if (titleBar == null) {
            titleBar = createTitleBar();
        }
        re_btj = (Button) findViewById(R.id.re_btj);
        // Loaded before initViews, so subclasses can read the properties from that hook onward.
        properties = ConfigHolder.getInstance().getProperties();
        webView = (X5WebView) findViewById(R.id.basex5_web);
        errorView = findViewById(R.id.ll_base_web_error);
        errorTextView = (TextView) findViewById(R.id.phone_error_textview);
        loadingView = findViewById(R.id.x5_shoploading_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.basex5_refresh);
        // The layout starts disabled, so the swipe gesture does nothing until it is enabled. When
        // it is enabled, the listener below reloads the page and hides the error view.
        refreshLayout.setEnabled(false);
        refreshLayout.setColorSchemeColors(
                Color.rgb(36, 111, 246),
                Color.rgb(239, 181, 63),
                Color.rgb(242, 181, 63));
        // Runs before the bridge is registered, so a subclass sets jsBridge here and supplies the
        // interface name through getJsInterfaceName.
        initViews();
        // The subclass name is used only when both jsBridge and the name are non-null. Otherwise
        // the fixed name "JavaScriptInterface" is registered with whatever jsBridge holds.
        if (jsBridge != null && getJsInterfaceName() != null) {
            webView.addJavascriptInterface(jsBridge, getJsInterfaceName());
        } else {
            webView.addJavascriptInterface(jsBridge, "JavaScriptInterface");
        }
        titleContainer = (FrameLayout) findViewById(R.id.base_web_title);
        progressBar = (ProgressBar) findViewById(R.id.base_web_progressBar);
        progressBar.setMax(100);
        if (titleBar != null) {
            titleContainer.addView(titleBar.getView());
            // The title-bar back arrow uses web history or finishes. Unlike the hardware back key,
            // it does not ask the chrome client first.
            titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBackOrFinish();
                }
            });
        }

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.debug(tag, "onRefresh: ");
                if (webView != null) {
                    webView.reload();
                }
                hideError();
            }
        });
        re_btj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug(tag, "onClick: ");
                // The page is hidden while it reloads. It stays GONE until onPageLoaded makes it
                // visible again, or onPageError shows the error view.
                if (webView != null) {
                    webView.reload();
                    webView.setVisibility(View.GONE);
                }
                hideError();
            }
        });
        WebSettingsHelper.init(webView);
        chromeClient = new FileChooserChromeClient(this, webView) {
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                // When the activity is gone, the alert is confirmed at once, so the page's script
                // is not left waiting on a dialog that cannot be shown. Returning true tells the
                // WebView the alert was handled here.
                if (isContextDestroyed(view.getContext())) {
                    result.confirm();
                    return true;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                // The dialog cannot be cancelled, so the OK button is the only way out and
                // result.confirm() is always reached.
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Messages are logged in the form "[ERROR] x is undefined(app.js:12)": level,
                // message, source and line.
                Logger.debug("console", "[" + consoleMessage.messageLevel() + "] "
                        + consoleMessage.message() + "(" + consoleMessage.sourceId()
                        + ":" + consoleMessage.lineNumber() + ")");
                return super.onConsoleMessage(consoleMessage);
            }

        };
        // The subclass's accept type is handed to the chooser client before the client is
        // installed on the WebView.
        chromeClient.setAcceptType(getFileAcceptType());
        chromeClient.setProgressBar(progressBar);
        // The title bar's title view is preferred. Without a title bar, the subclass's
        // getChromeTitleView is used, and if that is null no title view is set.
        if (titleBar != null) {
            chromeClient.setTitleView(titleBar.getTitleView());
        } else {
            TextView textView = getChromeTitleView();
            if (textView != null) {
                chromeClient.setTitleView(textView);
            }
        }
        webView.setWebChromeClient(chromeClient);
        // The loading client shows loadingView during loads. The overrides restore the WebView
        // after a successful load, or hide it and show the web_load_error text on failure.
        webViewClient = new LoadingWebViewClient(this, loadingView) {
            @Override
            public void onPageLoaded() {
                super.onPageLoaded();
                if (X5JSNewWebActivity.this.webView != null) {
                    X5JSNewWebActivity.this.webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageError() {
                super.onPageError();
                X5JSNewWebActivity.this.webView.setVisibility(View.GONE);
                X5JSNewWebActivity.this.showError(X5JSNewWebActivity.this.context.getString(R.string.web_load_error));

            }
        };
        webViewClient.setLoadListener(new LoadingWebViewClient.LoadListener() {
        });
        // The same optional callback is given to both clients. The default getLoadCallback returns
        // null, which attaches nothing.
        WebLoadCallback callback = getLoadCallback();
        if (callback != null) {
            webViewClient.setWebLoadCallback(callback);
            chromeClient.setLoadCallback(callback);
        }

        // urlHandler is read only once here, so setUrlHandler must be called before this point,
        // for example from initViews. Later calls do not reach the client.
        webViewClient.setUrlHandler(urlHandler);
        webView.setWebViewClient(webViewClient);
        try {
            // Build.VERSION.SDK is a string, so parseInt can throw. The try keeps a parse failure
            // from aborting onCreate, and the hardware-acceleration flag is then simply not set.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both clients are installed and before the initial load, so subclass settings
        // apply to the first page.
        setupWebView();


        // The download listener is installed only when the X5 kernel extension is present. Each
        // download URL is handed to other apps as an ACTION_VIEW intent rather than downloaded in
        // place.
        if (webView.getX5WebViewExtension() != null) {
            webView.setDownloadListener(new DownloadListener() {

                @Override
                public void onDownloadStart(String url, String arg1, String arg2,
                                            String arg3, long arg4) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }

        // Nothing is loaded when getUrl returns null or an empty string.
        if (!TextUtils.isEmpty(getUrl())) {
            webView.loadUrl(getUrl());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before the refresh, so later restarts do not refresh again unless
        // setNeedRestart(true) is called.
        if (needRestart && WebStateHelper.canRefresh(this)) {
            needRestart = false;
            WebStateHelper.refresh(webView, "2");
        }
    }

    protected abstract void initViews();

    public void setUrlHandler(UrlHandler urlHandler) {
        this.urlHandler = urlHandler;
    }

    /**
     * Does nothing without an error view. A null or empty message is replaced by the web_no_net
     * string.
     */
    public void showError(String msg) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            if (errorTextView != null) {
                if (TextUtils.isEmpty(msg)) {
                    msg = context.getString(R.string.web_no_net);
                }
                errorTextView.setText(msg);
            }
        }
    }

    public void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (webView != null) {
            webView.onResume();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled in this order: the chrome client first, then web history, then
        // finish(). After finish() the event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handleChromeBack()) {
                return true;
            }
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 后退按钮
     */
    private boolean handleChromeBack() {
        if (chromeClient != null) {
            return chromeClient.handleBack();
        }
        return false;
    }


    /**
     * 后退网页或关闭
     */
    private void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(tag, "暂停");
        MobclickAgent.onPause(this);
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        Logger.info(tag, "销毁");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result goes to the shared dispatcher first, whatever its request code, before the
        // file-chooser and JavaScript handling below.
        ActivityResultHandler.dispatch(requestCode, resultCode, intent);
        if (requestCode == FileChooserChromeClient.FILE_CHOOSER_REQUEST_CODE) {
            // If no upload callback is pending, the method returns here and the rest of
            // onActivityResult is skipped.
            if (chromeClient != null && chromeClient.uploadMessage == null && chromeClient.uploadMessageArray == null) {
                return;
            }
            Uri result;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            } else {
                result = null;
            }
            // A pending multi-file callback takes precedence and is handled by
            // handleFileChooserResult. The single-file callback is cleared after use so it is
            // never invoked twice.
            if (chromeClient.uploadMessageArray != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (chromeClient.uploadMessage != null) {
                // With no data URI, the chooser may have used the camera, so the capture URI is
                // sent when a capture path was recorded.
                if (result == null && !TextUtils.isEmpty(chromeClient.capturePath)) {
                    result = chromeClient.getCaptureUri();
                }
                chromeClient.uploadMessage.onReceiveValue(result);
                chromeClient.uploadMessage = null;
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 36956) {
                //                地址数据传给H5
                try {
                    // Builds {"address": ..., "regionID": ...} from the detailAddress and adCode
                    // extras. An address such as O'Neil Rd is escaped to O\'Neil Rd, so it stays
                    // inside the single-quoted JavaScript argument.
                    String address = intent.getStringExtra("detailAddress");
                    String adCode = intent.getStringExtra("adCode");
                    JSONObject jsonObjectAddress = new JSONObject();
                    jsonObjectAddress.put("address", address);
                    jsonObjectAddress.put("regionID", adCode);
                    String stringAddress = jsonObjectAddress.toString();
                    // 转义反斜杠和单引号，避免破坏 JS 字符串
                    String jsAddress = stringAddress.replace("\\", "\\\\").replace("'", "\\'");
                    webView.loadJs("javascript:goToLocationAddressResult('" + jsAddress + "')");
                    Logger.debug(tag, "goToLocationAddressResult~" + stringAddress);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 36955) {
                String phoneNum = "";

                try {
                    ContentResolver contentResolver = getContentResolver();
                    // Looks up the contact row behind the returned URI. Only its _ID column is
                    // used, to query that contact's phone numbers.
                    Uri contactData = intent.getData();@SuppressWarnings("deprecation") Cursor cursor = managedQuery(contactData, null, null, null, null);

                    // An empty cursor shows a "no contacts" toast and ends onActivityResult
                    // without calling the page.
                    if (!cursor.moveToFirst()) {
                        ToastUtils.showShort(context, R.string.no_contacts);
                        return;
                    }
                    cursor.moveToFirst();
                    String contactId = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));  //取得联系人ID
                    Cursor phone = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = ?", new String[]{contactId}, null);
                    try {
                        // Each phone row overwrites phoneNum, so only the last number is sent,
                        // with spaces removed ("138 0000 0000" becomes "13800000000"). With no
                        // rows, the empty initial value is sent.
                        while (phone.moveToNext()) {
                            phoneNum = phone
                                    .getString(phone
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phoneNum = phoneNum.replace(" ", "");
                        }
                    } finally {
                        if (phone != null) {
                            phone.close();
                        }
                    }
                    // 转义反斜杠和单引号，避免破坏 JS 字符串
                    String jsPhoneNum = phoneNum.replace("\\", "\\\\").replace("'", "\\'");
                    webView.loadJs("javascript:goToPhoneBookResult('" + jsPhoneNum + "')");
                    Logger.debug(tag, "goToPhoneBookResult~" + phoneNum);


                } catch (Exception e) {
                    // Any failure here, such as a null intent or missing column, is only printed,
                    // and the page gets no callback.
                    e.printStackTrace();
                }


            }
        }

    }

    protected abstract String getFileAcceptType();

    /**
     * Builds the URI array for the multi-file callback. ClipData items come first, but a non-null
     * data string replaces them with a single-element array. For example, two clip items plus a
     * data string give just the data-string URI. With neither, the capture URI is used if present,
     * otherwise null is delivered. The callback is cleared in both branches.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FileChooserChromeClient.FILE_CHOOSER_REQUEST_CODE) {
            if (chromeClient == null || chromeClient.uploadMessageArray == null) {
                return;
            }
            Uri[] result = null;
            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        result[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    result = new Uri[]{Uri.parse(dataString)};
                }
            }
            if (result != null) {
                chromeClient.uploadMessageArray.onReceiveValue(result);
                chromeClient.uploadMessageArray = null;
            } else {
                if (chromeClient.getCaptureUri() != null) {
                    result = new Uri[]{chromeClient.captureUri};
                }
                chromeClient.uploadMessageArray.onReceiveValue(result);
                chromeClient.uploadMessageArray = null;
            }
        }
    }

    protected abstract String getUrl();

    protected abstract String getJsInterfaceName();

    public abstract BaseTitleBarView createTitleBar();

    /**
     * Subclasses override this to receive load events from both clients. The default null attaches
     * none.
     */
    public WebLoadCallback getLoadCallback() {
        return null;
    }

    /**
     * Consulted only when there is no title bar, to give the chrome client somewhere to show the
     * page title.
     */
    public TextView getChromeTitleView() {
        return null;
    }


    protected abstract void setupWebView();

    /**
     * Arms a single refresh of the page the next time the activity restarts.
     */
    public void setNeedRestart(boolean needRestart) {
        this.needRestart = needRestart;
    }

    /**
     * chromeClient exists only once onCreate has created it, so this must be called after that
     * point.
     */
    public void setJsCallback(JsPromptCallback callback) {
        chromeClient.setJsPromptCallback(callback);
    }

    /**
     * Filled from ConfigHolder in onCreate before initViews runs.
     */
    protected Properties properties;

    /**
     * May be assigned by a subclass before super.onCreate. onCreate then keeps it instead of
     * calling createTitleBar.
     */
    protected BaseTitleBarView titleBar;

}
