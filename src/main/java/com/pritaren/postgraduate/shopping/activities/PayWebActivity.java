/*
 * Hosts a web payment page in an X5 web view and carries out whichever payment method that page
 * asks for. initParams reads the order from the launching intent, builds one UnionPayTask and its
 * UnionPayFlow, and asks the flow which device pay type is available. The flow's answer
 * (onSeTypeResult or onSeTypeFailed) fetches the page address and loads it. The page then calls
 * the bridge methods, which mostly check the network, show the shared loading dialog and start a
 * pay task whose callbacks land in the listener methods below. Those callbacks end in
 * postPaySuccess or postPayState, which post on the "shopping_pay_state" tag that this activity
 * itself subscribes to and finishes on.
 */
package com.pritaren.postgraduate.shopping.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.baseui.widget.WidgetItem;
import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.framework.helper.AppActivity;
import com.obdera.framework.helper.AppCache;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppMedia;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.obdera.kt.router.Router;
import com.obdera.log.Logger;
import com.obdera.pay.RechargeDialog;
import com.obdera.i.alipay.AlipayHelper;
import com.obdera.pay.flow.PayTaskRunner;
import com.obdera.pay.flow.UnionPayFlow;
import com.obdera.i.wxpay.WxTaskCallback;
import com.obdera.router.login.provider.ILoginSIDProvider;
import com.obdera.web.util.JsBridge;
import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.shopping.api.ShoppingApi;
import com.pritaren.postgraduate.shopping.bean.H5AddressBean;
import com.pritaren.postgraduate.shopping.conants.ShoppingConstants;
import com.pritaren.postgraduate.shopping.task.AccountPayTask;
import com.pritaren.postgraduate.shopping.pay.AlipayTask;
import com.pritaren.postgraduate.shopping.pay.StudyCardPayTask;
import com.pritaren.postgraduate.shopping.pay.UnionPayTask;
import com.pritaren.postgraduate.shopping.pay.WechatPayTask;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements the listener interfaces of each pay helper it uses, so every payment route reports
 * its result back to this one activity.
 */
public class PayWebActivity extends BaseModelFragmentActivity implements RechargeDialog.RechargeListener,
        PayTaskRunner.Listener, UnionPayFlow.PayListener, AlipayHelper.PayCallback {

    private String TAG = "PayWebActivity";
    private X5WebView webView;
    public JsBridge jsBridge;
    /**
     * orderId, orderMoney, payType and courseIds come from the launching intent in initParams and
     * are passed on to every pay task and into the page URL.
     */
    private String orderId;
    private String orderMoney;
    private String payType;
    private String courseIds;
    /**
     * Stays null until handleAddress builds it; onSeTypeResult uses its emptiness to decide
     * whether the address still has to be fetched.
     */
    private String url;
    /**
     * Assigned only in createLoadingController, so checkNetwork and the bridge methods depend on
     * that having run before they are called.
     */
    private Context activityContext;
    /**
     * At most one loading dialog is held here; showLoading cancels any existing one before making
     * a new one.
     */
    private ProgressDialog progressDialog;
    protected UnionPayFlow payHelper;
    /**
     * A single mutable order shared by the union-pay routes; each bridge method overwrites its
     * money, installment count and pay type before making its request.
     */
    protected UnionPayTask payOrder;
    /**
     * Holds the current receiver so it can be unregistered before a new one replaces it, after a
     * result arrives, and in onDestroy.
     */
    private WxPayResultReceiver wxPayReceiver;
    private ImageView closeButton;
    private RelativeLayout container;
    /**
     * Holds 0 until onSeTypeResult stores the flow's answer; handleAddress sends it as a string in
     * the page parameters, for example "0" when onSeTypeFailed was called instead.
     */
    private int androidPayType;

    /**
     * Refuses to launch without an order id and shows a toast instead; the extra keys used here
     * must match the ones initParams reads.
     */
    public static void start(
            Context context, String orderID, String orderMoney, String payType, String courseids) {
        if (AppCache.isEmpty(orderID)) {
            AppSync.showToast(context, R.string.order_info_error);
            return;
        }
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra("orderID", orderID);
        intent.putExtra("payMoney", orderMoney);
        intent.putExtra("payType", payType);
        intent.putExtra("courseids", courseids);
        context.startActivity(intent);
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return createLoadingController();
    }

    /**
     * Returns no title bar, and its only other effect is to store this activity as
     * activityContext.
     */
    public TitleBar createLoadingController() {
        activityContext = this;
        return null;
    }

    /**
     * Registers with EventBus first so the "shopping_pay_state" subscriber works for the whole
     * life of the activity; onDestroy unregisters it. The close icon's touch area is enlarged by
     * 50 on each side.
     */
    @Override
    protected void preInit() {
        EventBus.getDefault().register(this);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_pay_web);
        webView = findViewById(R.id.wv_pay);
        closeButton = findViewById(R.id.iv_pay_close);
        container = findViewById(R.id.rl_shopping_container);
        AppActivity.expandTouchArea(closeButton, 50, 50, 50, 50);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Each extra passes through toSafeString. A missing order id ends the activity here, so
     * payOrder, payHelper and jsBridge are never built in that case.
     */
    @Override
    protected void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = AppCache.toSafeString(intent.getStringExtra("orderID"));
            orderMoney = AppCache.toSafeString(intent.getStringExtra("payMoney"));
            payType = AppCache.toSafeString(intent.getStringExtra("payType"));
            courseIds = AppCache.toSafeString(intent.getStringExtra("courseids"));
        }
        if (AppPermission.isEmpty(orderId)) {
            AppMedia.showToast(this, R.string.order_info_error);
            finish();
            return;
        }
        orderId = AppCache.toSafeString(orderId);
        orderMoney = AppCache.toSafeString(orderMoney);
        // The UnionPayTask starts with an empty installment count; the bridge methods fill in
        // money, installments and pay type later.
        payOrder = new UnionPayTask(getApplicationContext(), AppState.getSid(), orderId,
                "", orderMoney, payType, courseIds);
        payHelper = new UnionPayFlow(this, payOrder);
        payHelper.setListener(this);
        // 检测是否支持SE卡
        payHelper.checkSePayAvailability();

        // Every public @JavascriptInterface method below can be called by the page script under
        // the name "JavaScriptInterface" once loadWebPage has registered this bridge.
        jsBridge = new JsBridge(webView) {

            @JavascriptInterface
            public void startAccountPay() {
                if (!checkNetwork()) {
                    return;
                }
                showLoading(getResources().getString(R.string.global_loading));
                PayTaskRunner runner = new PayTaskRunner(new AccountPayTask(payType, courseIds,
                        AppState.getUserId(), orderId, activityContext));
                runner.setListener(PayWebActivity.this);
                runner.execute();
            }

            @JavascriptInterface
            public void startAliPay(String url) {
                Logger.info(TAG, "支付宝支付,正在获取签名...");
                if (AppPermission.isNotEmpty(url)) {
                    if (!checkNetwork()) {
                        return;
                    }
                    showLoading(getResources().getString(R.string.global_loading));
                    AlipayTask aliPayOrder = new AlipayTask(PayWebActivity.this, "", url, 0, payType, courseIds, "", "");
                    AlipayHelper helper = new AlipayHelper(PayWebActivity.this, aliPayOrder);
                    helper.setListener(PayWebActivity.this);
                    helper.requestOrder();
                }
            }

            @JavascriptInterface
            public void startWXPay(final String tradeNo) {
                if (!checkNetwork()) {
                    return;
                }
                showLoading(getResources().getString(R.string.global_loading));
                ILoginSIDProvider loginSidProvider = Router.Companion.getInstance().getService(ILoginSIDProvider.class);
                if (loginSidProvider != null) {
                    // The payment runs only once the login provider confirms a session, so the
                    // AppState.getSid() read below happens after that callback.
                    loginSidProvider.registerSidCallback(new ILoginSIDProvider.SidCallback() {
                        @Override
                        public void onSidSuccess() {
                            if (!TextUtils.isEmpty(tradeNo)) {
                                // Any earlier receiver is unregistered before the new one is
                                // registered, so only one listens for the
                                // "<package>.action.WXPayResult" broadcast at a time.
                                IntentFilter intentFilter = new IntentFilter();
                                intentFilter.addAction(getPackageName() + ".action.WXPayResult");
                                if (wxPayReceiver != null) {
                                    LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(wxPayReceiver);
                                }
                                wxPayReceiver = new WxPayResultReceiver();
                                LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(wxPayReceiver, intentFilter);

                                // The app id, base API, request path and key are read from the app
                                // properties; the request URL is the base API followed by the
                                // request path.
                                String wxAppid = AppManager.getInstance().getProperties().getProperty("wxappid");
                                String api = AppManager.getInstance().getProperties().getProperty("courseapi");
                                String payAppApi = AppManager.getInstance().getProperties().getProperty("WX_PAY_REQUEST");
                                String key2 = AppManager.getInstance().getProperties().getProperty("PERSONAL_KEY3");
                                WxTaskCallback wxTaskCallback = new WxTaskCallback() {

                                    @Override
                                    public void onWxReady() {
                                        showLoading(getResources().getString(R.string.global_loading));
                                    }

                                    @Override
                                    public void onWxPayFinished() {
                                        dismissLoading();
                                    }
                                };
                                String uid = UserInfoUtil.getUid(activityContext);
                                String siteCourseId = AppConfig.getInstance().getSiteCourseId();
                                String from = AppConfig.getInstance().getFrom();
                               // The positional arguments after the URL carry the key, app id,
                               // session id, trade number, two fixed "1" values, the source, uid,
                               // site course id, payType and courseIds.
                               new WechatPayTask(activityContext, wxAppid, wxTaskCallback).pay(
                                        api + payAppApi, key2, wxAppid, AppState.getSid(),
                                        tradeNo, "1", from, "1", uid, siteCourseId, payType, courseIds);
                            } else {
                                dismissLoading();
                            }
                        }

                        @Override
                        public void onSidError(String err) {
                            if (AppActivity.isOnline()) {
                                AppSync.showToast(getApplicationContext(), "error:" + err);
                            }
                            dismissLoading();
                        }
                    });

                } else {
                    dismissLoading();
                }
            }

            @JavascriptInterface
            public void startUnoinPay(String orderMoney) {
                startUnionPay("", orderMoney);
            }

            @JavascriptInterface
            public void unoinPayFinished(String jsonStr) {
                try {
                    Logger.debug(TAG, "unoinPayFinished");
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String fqNum = jsonObject.getString("selectedTimes");
                    String orderMoney = jsonObject.getString("orderMoney");
                    startUnionPay(fqNum, orderMoney);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void startStudyCardPay() {
                if (!checkNetwork()) {
                    return;
                }
                runOnUiThread(() -> {
                    RechargeDialog dialog = new RechargeDialog(PayWebActivity.this, new StudyCardPayTask());
                    dialog.setListener(PayWebActivity.this);
                    dialog.startRecharge(orderId, AppState.getUserId());
                });
            }

            @JavascriptInterface
            public void toHuaWeiPay(String data) {
                if (!checkNetwork()) {
                    return;
                }
                Logger.debug(TAG, "startHuaWeiPay");
                if (!TextUtils.isEmpty(data)) {
                    showLoading(getResources().getString(R.string.global_loading));
                    payOrder.setUnionFqNum("");
                    payOrder.setPayMoney(data);
                    payOrder.setAndroidPayType(String.valueOf(2));
                    payHelper.requestHuaweiPay();
                } else {
                    Logger.error(TAG, "startHuaWeiPay orderMoney is empty");
                }
            }

            @JavascriptInterface
            public void toXiaoMiPay(String data) {
                if (!checkNetwork()) {
                    return;
                }
                Logger.debug(TAG, "startXiaoMiPay");
                if (!TextUtils.isEmpty(data)) {
                    showLoading(getResources().getString(R.string.global_loading));
                    payOrder.setUnionFqNum("");
                    payOrder.setPayMoney(data);
                    payOrder.setAndroidPayType(String.valueOf(1));
                    payHelper.requestMiPay();
                } else {
                    Logger.error(TAG, "startXiaoMiPay orderMoney is empty");
                }
            }

            @JavascriptInterface
            public void huabeiPayFinished(String jsonStr) {
                try {
                    if (!checkNetwork()) {
                        return;
                    }
                    Logger.debug(TAG, "huabeiPayFinished");
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String fqNum = jsonObject.getString("selectedTimes");
                    String orderMoney = jsonObject.getString("orderMoney");
                    String mxSellerPercent = jsonObject.getString("mxSellerPercent");
                    String orderId = jsonObject.getString("orderID");
                    AlipayTask aliPayOrder =
                            new AlipayTask(PayWebActivity.this, fqNum, orderMoney,
                                    1, payType, courseIds,
                                    mxSellerPercent, orderId);
                    AlipayHelper helper = new AlipayHelper(PayWebActivity.this, aliPayOrder);
                    helper.setListener(PayWebActivity.this);
                    helper.requestOrder();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 分期支付成功以后调
             */
            @JavascriptInterface
            public void fqPayFinished(String flag) {
                // Only the exact flag "ok" counts as success, and only when the network is
                // available; any other value does nothing.
                Logger.debug(TAG, "fqPayFinished");
                if (AppPermission.isNotEmpty(flag)) {
                    if ("ok".equals(flag)) {
                        if (!checkNetwork()) {
                            return;
                        }
                        postPaySuccess();
                    }
                }
            }

            /**
             * 招行支付
             */
            @JavascriptInterface
            public void startCMBPay(String moneyString) {
                if (!checkNetwork()) {
                    return;
                }
                Intent intent = new Intent(activityContext, CmbWebActivity.class);
                intent.putExtra("orderMoneyStr", moneyString);
                intent.putExtra("payType", payType);
                intent.putExtra("courseids", courseIds);
                // Opens CmbWebActivity for result with request code 0x299; onActivityResult treats
                // result code 666 for that request as a successful payment.
                startActivityForResult((intent), 0x299);
            }

            // Overrides the bridge's tracking hook with an empty body, so tracking calls from the
            // page have no effect here.
            @Override
            @JavascriptInterface
            public void jsMobileTrack(String eventId) {

            }
        };
    }

    /**
     * The installment count is set together with an empty androidPayType. For example, ("", "99")
     * requests a plain one-off union payment of 99. An empty amount or no network only logs, with
     * no loading dialog.
     */
    private void startUnionPay(String fqNum, String orderMoney) {
        if (!TextUtils.isEmpty(orderMoney) && checkNetwork()) {
            showLoading(getResources().getString(R.string.global_loading));
            payOrder.setPayMoney(orderMoney);
            payOrder.setUnionFqNum(fqNum);
            // 普通银联支付
            payOrder.setAndroidPayType("");
            payHelper.requestUnionPay();
        } else {
            Logger.error(TAG, "commonUnoinPay orderMoney is empty");
        }
    }

    /**
     * When the check fails the user sees the not_net toast, and the caller simply returns.
     */
    private boolean checkNetwork() {
        if (!AppCrash.isNetworkAvailable(activityContext)) {
            AppSync.showToast(activityContext, activityContext.getString(R.string.not_net));
            return false;
        }
        return true;
    }

    /**
     * Tapping the close icon or the surrounding container both finish the activity and post pay
     * state 0, telling listeners that the page was left without paying.
     */
    @Override
    protected void initWidgets() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                postPayState();
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                postPayState();
            }
        });
    }

    /**
     * Fetches the page address for PAY_ADDRESS_CODE. With openWebView true the page is loaded
     * through loadWebPage, which also attaches the bridge and client. With false only loadUrl is
     * called on the web view.
     */
    private void loadH5Address(final boolean openWebView) {
        String code = ShoppingConstants.PAY_ADDRESS_CODE;
        ShoppingApi.getInstance().getAddressByCode(code, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String t) {
                handleAddress(t);
            }

            @Override
            public void onError(Throwable e) {
                // A failed fetch closes the loading dialog and shows the error message; url stays
                // null.
                dismissLoading();
                if (e != null) {
                    AppSync.showToast(PayWebActivity.this, e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }

            // Parsing errors are caught and printed, which leaves url unchanged and loads nothing.
            public void handleAddress(String result) {
                dismissLoading();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        H5AddressBean addressBean = JsonParser2.getInstance().fromJson(H5AddressBean.class, result);
                        // The address returned by the server gets the order id, money, pay type,
                        // course ids and androidPayType appended as parameters, so the page knows
                        // which order and device pay type to show.
                        url = AppPermission.appendParams(addressBean.getResult(),
                                ShoppingApi.getInstance().buildPayParams(orderId, orderMoney, payType,
                                        courseIds, String.valueOf(androidPayType)));
                        Logger.log(TAG, "url:" + url);
                        if (webView != null) {
                            if (openWebView) {
                                loadWebPage();
                            } else {
                                webView.loadUrl(url);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Registers the bridge under "JavaScriptInterface", which is the name the page script uses to
     * reach jsBridge's methods.
     */
    private void loadWebPage() {
        webView.loadUrl(url);
        webView.addJavascriptInterface(jsBridge, "JavaScriptInterface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(activityContext, PayWebH5Activity.class);
                intent.putExtra("orderID", orderId);
                intent.putExtra("url", url);
                intent.putExtra("payType", payType);
                intent.putExtra("courseids", courseIds);
                activityContext.startActivity(intent);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webview,
                                                              WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webview, webResourceRequest);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Unregisters the EventBus subscriber and any WX pay receiver still registered, so neither is
     * called after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (wxPayReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(wxPayReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the web view's history. Only when there is no history does
        // it finish the activity, post pay state 0 and play the slide-down animation; either way
        // the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                PayWebActivity.this.finish();
                postPayState();
                overridePendingTransition(R.anim.activity_up_in, R.anim.activity_down_out); }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reports a failed payment with the generic error toast and pay state 0. Unlike
     * onSeTypeFailed, it does not load the page.
     */
    public void onPayFailed() {
        dismissLoading();
        AppSync.showToast(getApplicationContext(), R.string.buy_pay_error);
        postPayState();
    }

    /**
     * When the device pay type cannot be found, the page is still fetched but is loaded only with
     * loadUrl, with androidPayType left at its current value.
     */
    public void onSeTypeFailed() {
        loadH5Address(false);
    }

    @Override
    public void onSuccess() {
        dismissLoading();
        postPaySuccess();
    }

    @Override
    public void onFailure() {
        dismissLoading();
        AppSync.showToast(getApplicationContext(), R.string.buy_pay_error);
        postPayState();
    }

    public void onPaySuccess2() {
        dismissLoading();
        postPaySuccess();
    }

    /**
     * An empty message falls back to the buy_pay_error text before the toast, and pay state 0 is
     * posted.
     */
    public void onPayError2(String msg) {
        dismissLoading();
        msg = TextUtils.isEmpty(msg) ? getResources().getString(R.string.buy_pay_error) : msg;
        AppSync.showToast(getApplicationContext(), msg);
        postPayState();
    }

    @Override
    public void onSeTypeResult(int androidPayType) {
        this.androidPayType = androidPayType;
        Logger.debug(TAG, "onUnionGetSeSuc androidPayType: " + androidPayType);
        if (TextUtils.isEmpty(url)) {
            // 此刻url为空 重新取地址
            loadH5Address(true);
        } else {
            loadWebPage();
        }

    }

    @Override
    public void onPaySuccess() {
        dismissLoading();
        postPaySuccess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x299 && resultCode == 666) {
            dismissLoading();
            postPaySuccess();
        } else if (data != null) {
            dismissLoading();
            if (payHelper != null) {
                payHelper.handleResult(data);
            }
        }
    }

    @Override
    public void onPayError(String msg) {
        dismissLoading();
        msg = TextUtils.isEmpty(msg) ? getResources().getString(R.string.buy_pay_error) : msg;
        AppSync.showToast(getApplicationContext(), msg);
        postPayState();
    }

    /**
     * 关闭进度条
     */
    private void dismissLoading() {
        // Runs on the UI thread, like showLoading, because the bridge and receiver callbacks also
        // call it. It does nothing when DialogUtil2 reports this activity as invalid.
        runOnUiThread(() -> {
            if (DialogUtil2.isContextInvalid(this)) {
                return;
            }
            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog = null;
            }
        });
    }

    /**
     * 打开进度
     */
    private void showLoading(String msg) {
        // the page's calls come on the web view's bridge thread: the dialog is made and shown on the UI thread
        runOnUiThread(() -> {
            if (DialogUtil2.isContextInvalid(this)) {
                return;
            }
            // Any dialog already showing is cancelled first, so repeated calls leave exactly one
            // loading dialog.
            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog = null;
            }
            progressDialog = WidgetItem.createLoadingDialog(this, msg);
            progressDialog.show();
        });
    }

    /**
     * Receives the local broadcast that reports the WX payment result and turns it into a success
     * or failure post.
     */
    class WxPayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action must match the package-specific name registered in startWXPay; other
            // intents are ignored.
            if (intent != null && intent.getAction().equals(getPackageName() + ".action.WXPayResult")) {

                // A missing "WXPayResult" extra reads as false, so it is handled as a failure
                // together with the "WXPayResultMsg" text.
                boolean paySuccess = intent.getBooleanExtra("WXPayResult", false);
                String message = intent.getStringExtra("WXPayResultMsg");
                dismissLoading();
                if (paySuccess) {
                    postPaySuccess();
                } else {
                    dismissLoading();
                    AppSync.showToast(getApplicationContext(), message + " " + getResources().getString(R.string.buy_pay_error));
                    postPayState();
                }
                // The receiver unregisters itself after the first matching result, so one payment
                // produces one post.
                if (wxPayReceiver != null) {
                    LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(wxPayReceiver);
                }
            }
        }
    }

    // 通知支付页面已关闭
    private void postPayState(){
        // Value 0 on "shopping_pay_state" means the page closed without a confirmed payment; it
        // also makes this activity's own subscriber finish it.
        EventBus.getDefault().post(0, "shopping_pay_state");
    }

    /**
     * Value 1 marks success on the same tag. The second post, with an empty payload on
     * "EVENT_HAVE_PAY_COURSE", tells other subscribers that a course was bought.
     */
    public void postPaySuccess(){
        EventBus.getDefault().post(1, "shopping_pay_state");
        EventBus.getDefault().post("", "EVENT_HAVE_PAY_COURSE");
    }

    /**
     * Any int posted on this tag finishes the activity, including the 0 or 1 this activity posts
     * itself, so every result post closes the payment page.
     */
    @Subscriber(tag = "shopping_pay_state")
    public void onEventMainThread(int type) {
        finish();
    }
}
