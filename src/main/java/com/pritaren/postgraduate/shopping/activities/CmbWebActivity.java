/*
 * Runs a payment flow inside a WebView. initParams reads the order amount, pay type and course ids
 * from the intent and calls requestPayOrder. Once the login SID callback succeeds, that method
 * builds a GET request from those values and passes the JSON reply through parseCodeResult. On
 * code "1", postPayForm posts the signed data into the WebView; otherwise an error view with a
 * retry button is shown. The WebViewClient lets CMBKeyboardFunc handle navigations and closes the
 * activity with result 666 on one fixed URL, while the WebChromeClient drives the progress bar.
 */
package com.pritaren.postgraduate.shopping.activities;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cmb.pb.util.CMBKeyboardFunc;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.log.Logger;
import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.dlconfig.base.util.DebugSwitch;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.task.BaseTask;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppSync;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.ILoginSIDProvider;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.shopping.api.request.PayRequestFactory;
import com.pritaren.postgraduate.shopping.api.request.PayType;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CmbWebActivity extends BaseModelFragmentActivity {

    /**
     * When true, onProgressChanged leaves the title as it is at 100% instead of copying the page
     * title; it is protected so subclasses can set it.
     */
    protected boolean titleLocked = false;
    protected WebView webView;
    protected ProgressBar progressBar;
    private TextView errorMsg;
    /**
     * Starts as an empty string until initParams replaces it with the intent extra, which is null
     * if the extra is absent.
     */
    String orderMoney = "";
    private LinearLayout errorLayout;
    private TextView errorRetry;
    private String payType, courseIds;
    /**
     * Lets loadWebPage load the URL even when no network is reported; it starts false.
     */
    private boolean forceLoad = false;

    /**
     * 获取布局
     */
    @Override
    protected void preInit() {
        setContentView(R.layout.activity_baseweb_cmb);
    }

    @Override
    protected void initParams() {
        // The three extras become the totalFee, isfrontMoney and courseids parameters of the order
        // request.
        orderMoney = getIntent().getStringExtra("orderMoneyStr");
        payType = getIntent().getStringExtra("payType");
        courseIds = getIntent().getStringExtra("courseids");
        // 获取招商订单信息
        requestPayOrder();
    }

    @Override
    protected void initViews() {
        // 进度条
        progressBar = (ProgressBar) findViewById(R.id.web_progressBar);
        progressBar.setMax(100);
        // 错误页
        errorLayout = (LinearLayout) findViewById(R.id.web_error_layout);
        errorMsg = (TextView) findViewById(R.id.web_error_msg);
        errorRetry = (TextView) findViewById(R.id.web_error_retry);
        // 浏览器
        webView = (WebView) findViewById(R.id.base_web_wenView);
        //设置头部不可见
        titleWidget.getTitleBar().setVisibility(View.GONE);
    }

    public void setTitleText(String titleText) {
        titleWidget.getTitleTextView().setText(titleText);
    }

    @Override
    protected void initWidgets() {
        // 初始化浏览器
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the payment page, while saving of form data and passwords
        // stays off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);
        // 设置WebViewClient
        // 防止网页中出现：链接可以跳转到另一网页时，目标网页的url若被当前webView显示的问题
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String StringUrl) {
                // 当前网页点击跳转，目的网页会在当前webView中显示问题
                CMBKeyboardFunc mbfunc = new CMBKeyboardFunc(CmbWebActivity.this);
                if (StringUrl.equalsIgnoreCase("http://cmbpaysuccess/")) {
                    setResult(666);
                    finish();
                }
                // A false return means CMBKeyboardFunc did not consume the URL, so the default
                // WebViewClient decision applies; otherwise true stops the WebView from loading
                // it.
                if (!mbfunc.HandleUrlCall(webView, StringUrl)) {
                    return super.shouldOverrideUrlLoading(view, StringUrl);
                }
                return true;
            }
        });
        // 设置ChromeWebClient(负责与网页进行交互,利用progressBar显示页面加载数据的进度)
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // 当前加载进度 ==100%，代表页面加载完成，设置头部标题，
                if (progress == 100) {
                    // At 100% the progress bar is hidden; every other value keeps it visible and
                    // updates it. The WebView is made visible in both cases, which undoes a
                    // previous showErrorView.
                    updateProgress(false, progress);
                    if (!titleLocked) {
                        setTitleText(webView.getTitle());
                    }

                } else {
                    updateProgress(true, progress);
                }
                super.onProgressChanged(webView, progress);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // 请求web页面
        loadWebPage();
    }

    // 请求web页面
    private void loadWebPage() {
        // 判断是否有网络
        if (AppCrash.isNetworkAvailable(context)) {
            LogUtil.debug("request", "H5 - 链接" + getLoadUrl());
            webView.loadUrl(this.getLoadUrl());
        } else {
            if (forceLoad) {
                LogUtil.debug("request", "H5 - 链接" + getLoadUrl());
                webView.loadUrl(this.getLoadUrl());
            } else {
                // 显示加载失败的错误提示界面
                showErrorView();
            }
        }
    }

    // 进度条
    private void updateProgress(boolean keepShow, int progress) {
        if (keepShow) {
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        } else {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    // 错误提示界面
    private void showErrorView() {
        // Each call replaces the retry listener, so repeated errors never stack listeners; a retry
        // goes through loadWebPage and its network check again.
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // 重试点击事件
        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWebPage();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // ---------------------1.设置请求的 webUrl
    private String getLoadUrl() {
        return "";
    }

    /**
     * 去请求招商的支付订单
     */
    public void requestPayOrder() {
        // If no SID provider is registered, no order is requested and no error view appears, so
        // the page stays blank.
        final ILoginSIDProvider provider = Router.Companion.getInstance().getService(ILoginSIDProvider.class);
        if (provider != null) {
            provider.registerSidCallback(new ILoginSIDProvider.SidCallback() {
                @Override
                public void onSidSuccess() {
                    // Parameters are set on the request type before buildRequestUrl, so they are part of
                    // the built URL.
                    RequestType type = PayType.CMB_PAY_REQUEST;
                    type.addParam("totalFee", orderMoney);
                    type.addParam("isfrontMoney", payType);
                    type.addParam("courseids", courseIds);
                    String pageurl = PayRequestFactory.getInstance().buildRequestUrl(PayType.CMB_PAY_REQUEST);
                    // The null guard only protects the log call; the request below is still built
                    // from pageurl.
                    Log.v("CMBpay", pageurl == null ? "" : pageurl);

                    JsonGetRequest jsonRequest = new JsonGetRequest(pageurl);
                    // 网络请求
                    BaseVolleyApplication.getInstance().addToRequestQueueRx(jsonRequest, new BaseTask() {
                        @Override
                        public void handleResponse(String response) {// 访问页面成功时的响应
                            Logger.log("CMBpay", response == null ? "" : response);
                            webView.loadUrl("");
                            //对返回的 json 数据解析，处理之后，以post的方式，调用CMBPay的api
                            Map<String, String> map = parseCodeResult(response);
                            // The code is "1" only when parseCodeResult read code "1" and a
                            // signBack; a null response gives an empty map and lands in the else
                            // branch.
                            if ("1".equals(map.get("code"))) {
                                String signBack = map.get("signBack");
                                postPayForm(signBack);
                            } else {
                                //一般如果失败，显示招行接口返回的原因
                                try {
                                    // The response is parsed again to read "msg". A null response,
                                    // bad JSON or a missing "msg" throws, the exception is only
                                    // printed, and the error view is still shown.
                                    JSONObject json = new JSONObject(response);
                                    String msgs = json.getString("msg").trim();
                                    AppSync.showToast(context, msgs, Toast.LENGTH_LONG);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                showErrorView();
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {// 访问页面失败时的响应
                            // A network failure is logged and the error view with its retry button
                            // is shown.
                            Logger.log("Alipay", ex == null ? "err" : ex.getMessage());
                            showErrorView();
                        }
                    });
                }

                @Override
                public void onSidError(String message) {
                    // Outside debug builds an SID failure is silent, and no error view is shown.
                    if (DebugSwitch.isDebug()) {
                        AppSync.showToast(CmbWebActivity.this.context, "error:" + message, Toast.LENGTH_LONG);
                    }
                }
            });
        }
    }

    /**
     * 处理订单的返回结果
     */
    private Map<String, String> parseCodeResult(String result) {
        // Examples: {"code":"1","signBack":"abc"} gives {code=1, signBack=abc}; {"code":"2"} gives
        // {code=0}; text that is not JSON gives {code=0}; null gives an empty map.
        Map<String, String> map = new HashMap<String, String>();
        if (null == result) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(result);
            String code = json.getString("code");
            if ("1".equals(code)) {
                map.put("code", "1");
                // If signBack is missing, getString throws after code was set to "1", and the
                // catch overwrites it with "0", so callers never see "1" without a signBack.
                String signBack = json.getString("signBack");
                map.put("signBack", signBack);
            } else {
                map.put("code", "0");
            }
        } catch (JSONException e) {
            map.put("code", "0");
        }

        return map;
    }

    /**
     * 获取招行签名之后的结果
     */
    private void postPayForm(String signBack) {
        try {
            String key1 = "jsonRequestData=";
            // The form body is the single field jsonRequestData followed by signBack exactly as
            // received, without URL encoding, e.g. "jsonRequestData=abc".
            String postData = key1 + signBack;
            // The target address is read from the app properties under NORMAL_ENVIRONMENT; if it
            // is absent, postUrl gets null.
            String url = AppManager.getInstance().getProperties().getProperty("NORMAL_ENVIRONMENT");// 正式请求地址
            LogUtil.info("CMBpay", "" + postData);
            // The body is encoded as UTF-8 bytes for the POST; any exception is only printed and
            // no error view is shown.
            webView.postUrl(url, EncodingUtils.getBytes(postData, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
