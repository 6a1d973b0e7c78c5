/*
 * Hosts a payment web page and lets its JavaScript start payments through several channels:
 * account balance, UnionPay and its instalment, Huawei and Xiaomi variants, study card, Alipay and
 * its instalment variant, WeChat, and JD instalments. Each channel reports back through a listener
 * callback on this class, a local broadcast (WeChat) or an activity result (JD). Most outcomes end
 * by posting 1 or 0 on the "shopping_pay_state" EventBus tag, and the activity subscribes to that
 * same tag, so a posted result of either kind closes the page. The UnionPay-family bridge methods
 * share payInfo and payManager, which setupWebView builds from the intent extras. The activity
 * also answers the page's file-input requests with a camera shot or a gallery pick from the image
 * picker.
 */
package com.pritaren.postgraduate.shopping.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.baseui.widget.WidgetItem;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.framework.helper.AppCache;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppMedia;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.obdera.log.Logger;
import com.obdera.pay.RechargeDialog;
import com.obdera.i.alipay.AlipayHelper;
import com.obdera.pay.flow.PayTaskRunner;
import com.obdera.pay.flow.UnionPayFlow;
import com.obdera.i.wxpay.WxTaskCallback;
import com.obdera.web.X5JSWebActivity;
import com.obdera.web.client.JsPromptCallback;
import com.obdera.web.util.JsBridge;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.widget.WebTitleBar;
import com.pritaren.postgraduate.faq.image.ImagePicker;
import com.pritaren.postgraduate.localimage.bean.Define;
import com.pritaren.postgraduate.shopping.pay.AlipayTask;
import com.pritaren.postgraduate.shopping.pay.PayResultQuery;
import com.pritaren.postgraduate.shopping.pay.StudyCardPayTask;
import com.pritaren.postgraduate.shopping.pay.UnionPayTask;
import com.pritaren.postgraduate.shopping.pay.WechatPayTask;
import com.jdpaysdk.author.JDPayAuthor;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 支付web页面
 */
public class PayWebH5Activity extends X5JSWebActivity implements
        RechargeDialog.RechargeListener, PayTaskRunner.Listener, UnionPayFlow.PayListener,
        AlipayHelper.PayCallback {

    String userId = "";
    String pageUrl = "";

    /**
     * Read from the "orderID" extra. An empty value makes setupWebView show a toast and finish
     * before payInfo and payManager are built. It is later passed to the account and study card
     * payments.
     */
    private String orderId;
    /**
     * Keeps 0 when the intent carries no "flag" extra.
     */
    private int payFlag = 0;
    /**
     * Replaced by a new receiver on each startWXPay call with a non-empty amount. The receiver
     * unregisters itself after it handles one result broadcast.
     */
    private WxPayResultReceiver wxPayReceiver;
    /**
     * At most one dialog is referenced at a time. showProgress cancels the old one before creating
     * a new one, and dismissProgress cancels and clears it. Both do this on the UI thread.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared order description. commonUnoinPay, toHuaWeiPay and toXiaoMiPay overwrite its money,
     * instalment count and Android pay type before each request, so the latest call's values are
     * the ones sent.
     */
    protected UnionPayTask payInfo;
    protected UnionPayFlow payManager;
    private WebTitleBar webTitleBar;

    private String payAmount;
    private String payType;
    private String courseIds;
    /**
     * Stores the value the UnionPay flow hands to onSeTypeResult after the availability check
     * started in setupWebView.
     */
    private int payState;

    /**
     * Set to this activity in createTitleBar. showProgress and dismissProgress do nothing while it
     * is null. The WeChat and account paths use it as a Context, and jdStagingPay casts it to
     * Activity.
     */
    private Context activityContext;
    private String logTag = "PayWebH5Activity";

    @Override
    protected String getJsInterfaceName() {
        return "JavaScriptInterface";
    }

    @Override
    public BaseTitleBarView createTitleBar() {
        activityContext = this;
        webTitleBar = new WebTitleBar(this);
        // The close button always finishes the page. The back button set up in setupWebView steps
        // back through web history first.
        webTitleBar.closeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        return webTitleBar;
    }

    @Override
    protected void setupWebView() {
        // Registers this activity so onEventMainThread receives the pay-state events it posts
        // itself; onDestroy removes the registration.
        EventBus.getDefault().register(this);

        Intent intent = this.getIntent();

        if (intent != null) {
            orderId = AppCache.toSafeString(intent
                    .getStringExtra("orderID"));
            // The current payFlag, 0, is the default when the extra is absent.
            payFlag = intent.getIntExtra("flag", payFlag);

            payAmount = AppCache.toSafeString(intent.getStringExtra("payMoney"));

            payType = AppCache.toSafeString(intent.getStringExtra("payType"));

            courseIds = AppCache.toSafeString(intent.getStringExtra("courseids"));
        }

        // With no order id none of the payment objects below can be built, so the page reports an
        // order error and closes right away.
        if (AppPermission.isEmpty(orderId)) {
            AppMedia.showToast(this,
                    R.string.order_info_error);
            finish();
            return;
        }


        if (AppPermission.isNotEmpty(userId)) {
            userId = AppConfig.getInstance().getUserId();
        }

        // Starts with an empty instalment value plus the intent's amount, type and course ids;
        // bridge calls later overwrite the amount and instalment fields.
        payInfo = new UnionPayTask(getApplicationContext(), AppState.getUid(), orderId, "",
                payAmount, payType, courseIds);
        payManager = new UnionPayFlow(this, payInfo);
        payManager.setListener(this);
        // The availability answer comes back through onSeTypeResult, because this activity was set
        // as the listener just above.
        payManager.checkSePayAvailability();

        webTitleBar.getRightView().setVisibility(View.GONE);
        // Goes back in the web view's history and closes the page only when there is no earlier
        // page; onKeyDown does the same for the hardware back key.
        webTitleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        // Sends the page's file-input requests to chromeClient2, which keeps the web view's
        // callback until a file is picked or the picker is cancelled.
        setJsCallback(chromeClient2);

        fileChooser = new ImagePicker(this, null);
        // On cancel, whichever callback is pending is answered with null and cleared, so the
        // page's file request is completed rather than left open.
        fileChooser.setCancelListener(new ImagePicker.CancelListener() {
            @Override
            public void onCancel() {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
        });
    }

    /**
     * Covers both file-chooser styles: openFileChooser hands over a single-Uri callback and
     * onShowFileChooser an array callback. Each saves its callback for onFileChosen and returns
     * true to take over the request.
     */
    private JsPromptCallback chromeClient2 = new JsPromptCallback() {
        @Override
        public boolean openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            uploadMessage = uploadFile;
            handleChromeBack();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams) {
            uploadMessageAboveL = uploadFile;
            handleChromeBack();
            return true;
        }
    };

    public void handleChromeBack() {
        // Sets the picker's choose type to 1 and gives it imagePaths as the current selection.
        // imagePaths is created as an ArrayList, so the cast holds.
        fileChooser.setChooseType(1);
        fileChooser.setSelectedImages((ArrayList<String>)imagePaths);
    }

    private String getIntentUrl() {
        return getIntent().getStringExtra("url");
    }

    /**
     * Study card result from RechargeDialog. A failure shows the generic pay-error toast and posts
     * 0, which closes the page through onEventMainThread.
     */
    public void onRechargeFailure() {
        dismissProgress();
        AppSync.showToast(
                getApplicationContext(),
                R.string.buy_pay_error);
        postPayFailedEvent();

    }

    public void onRechargeSuccess() {
        dismissProgress();
        postPaySuccessEvent(PayWebH5Activity.this);
    }

    @Override
    public void onSuccess() {
        dismissProgress();
        postPaySuccessEvent(PayWebH5Activity.this);
    }

    @Override
    public void onFailure() {
        dismissProgress();
        AppSync.showToast(
                getApplicationContext(),
                R.string.buy_pay_error);
        postPayFailedEvent();
    }

    public void onPaySuccess2() {
        dismissProgress();
        postPaySuccessEvent(PayWebH5Activity.this);
    }

    public void onPayError2(String errorMsg) {
        dismissProgress();

        // A null or empty message falls back to the generic pay-error string. For example,
        // onPayError2(null) shows R.string.buy_pay_error, while onPayError2("timeout") shows
        // "timeout".
        String msgResult = TextUtils.isEmpty(errorMsg) ?
                getResources().getString(R.string.buy_pay_error) : errorMsg;
        AppSync.showToast(
                getApplicationContext(),
                msgResult);
        postPayFailedEvent();
    }

    @Override
    public void onSeTypeResult(int result) {
        // The value is kept in a field.
        payState = result;
    }


    /**
     * 微信支付结果
     */
    class WxPayResultReceiver extends BroadcastReceiver {

        /**
         * Receives the WeChat pay result that startWXPay registered for on the local broadcast
         * manager.
         */
        @Override
        public void onReceive(Context context, Intent data) {
            // Matches the same package-scoped action string that startWXPay adds to its filter.
            if (data != null && data.getAction().equals(getPackageName() + ".action.WXPayResult")) {
                // A missing extra reads as false, so a broadcast without it takes the failure
                // branch.
                boolean payResult = data.getBooleanExtra("WXPayResult", false);
                String payResultMsg = data.getStringExtra("WXPayResultMsg");
                dismissProgress();
                if (payResult) {
                    postPaySuccessEvent(PayWebH5Activity.this);
                } else {
                    dismissProgress();
                    AppSync.showToast(getApplicationContext(),
                            payResultMsg + " " + getResources().getString(R.string.buy_pay_error));
                    postPayFailedEvent();
                }
                // Unregisters after one result, so each receiver handles a single payment and the
                // next startWXPay registers a fresh one.
                if (wxPayReceiver != null) {
                    LocalBroadcastManager.getInstance(getApplicationContext()).
                            unregisterReceiver(wxPayReceiver);
                }

            }
        }
    }

    @Override
    public void onPaySuccess() {
        dismissProgress();
        postPaySuccessEvent(PayWebH5Activity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key (returns true) in both branches, so the base activity never sees
        // it; other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ImagePicker fileChooser;

    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;

    private List<String> imagePaths = new ArrayList<>();
    /**
     * Appended to the app package name to form the FileProvider authority in onFileChosen. It has
     * to match the authority the provider is declared under.
     */
    private final String fileProviderSuffix = ".fileprovider";

    @Override
    protected String getFileAcceptType() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 27 belong to the image picker and are always consumed there; any
        // other result goes to the payment handling.
        if (!handleUploadResult(requestCode, resultCode, data)) {
            handleFileChooserResult(requestCode, resultCode, data);
        }
    }

    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (payManager != null) {
            // Receives every non-picker result, including ones with null data.
            payManager.handleResult(data);
        }


        //京东支付回调
        if (data != null && (1024 == resultCode)) {
            // Result code 1024 marks the return from the JD pay SDK. Its "jdpay_Result" extra is a
            // JSON string whose payStatus selects a branch below.
            String result = data.getStringExtra("jdpay_Result");//返回数据
            try {
                // Malformed JSON, or a missing payStatus or errorCode key, throws JSONException
                // and ends in the generic error toast in the catch block.
                JSONObject resultObject = new JSONObject(result);
                String payStatus = resultObject.getString("payStatus");//支付状态
                if ("JDP_PAY_SUCCESS".equals(payStatus)) {
                    notifyPaySuccess();

                } else if ("JDP_PAY_FAIL".equals(payStatus)) {
                    Logger.info(logTag, result);
                    String errorCode = resultObject.getString("errorCode");//错误码
                    // Appends the SDK error code to the generic message. For example, errorCode
                    // "E1" shows "<buy_pay_error text>,E1".
                    showPayError(getResources().getString(R.string.buy_pay_error) + "," + errorCode);

                } else if ("JDP_PAY_CANCEL".equals(payStatus)) {
                    showPayError(getResources().getString(R.string.buy_pay_cancel));

                } else {
                    // An unknown status passes an empty message, which showPayError replaces with
                    // the generic pay-error string.
                    showPayError("");

                }
            } catch (JSONException e) {
                showPayError("");
                e.printStackTrace();
            }
        }
    }

    /**
     * Code 1 takes the path the picker recorded for the camera shot, and code 27 takes the first
     * path returned by the gallery. A non-OK result answers with an empty path, which leaves the
     * Uri null. Returns true for these two codes whatever the result.
     */
    private boolean handleUploadResult(int requestCode, int resultCode, Intent data) {
        // 1：拍照，27：相册选择
        if (requestCode == 1 || requestCode == 27) {
            if (resultCode == RESULT_OK) {
                String path = "";
                switch (requestCode) {
                    case 1:
                        path = fileChooser.getSelectedPath();
                        onFileChosen(path);
                        break;
                    case 27:
                        ArrayList<String> selectedPic = data.getStringArrayListExtra(Define.INTENT_PATH);
                        // An empty or missing selection list passes null, which produces a null
                        // Uri.
                        onFileChosen(!AppDownloader.isEmpty(selectedPic) ? selectedPic.get(0) : null);
                        break;
                }
            } else {
                onFileChosen("");
            }
            return true;
        }

        return false;
    }

    /**
     * Turns the chosen path into a Uri and answers the pending callback, then clears it so each
     * request is answered once. If both callbacks were set, the single-Uri one is answered first.
     */
    private void onFileChosen(String path) {
        Logger.info(logTag, "uplpoadReal path:" + path);
        Uri uri = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(BaseApplication.instance, BaseApplication.instance.getPackageName() + fileProviderSuffix, file);
                } else {
                    try {
                        uri = Uri.fromFile(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // An empty path or a missing file still answers with null (or a null array), so the web
        // view treats the request as cancelled.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        } else if (uploadMessageAboveL != null) {
            Uri[] uris = null;
            if (uri != null) {
                uris = new Uri[]{uri};
            }
            uploadMessageAboveL.onReceiveValue(uris);
            uploadMessageAboveL = null;
        }
    }

    /**
     * 支付成功,发送支付成功事件
     */
    public void notifyPaySuccess() {
        postPaySuccessEvent(PayWebH5Activity.this);
    }

    /**
     * 支付失败提示
     *
     * @param errorMsg 错误信息
     */
    public void showPayError(String errorMsg) {
        // Same fallback as onPayError but leaves the progress dialog alone; used by the JD result
        // handling.
        String msgResult = TextUtils.isEmpty(errorMsg) ?
                getResources().getString(R.string.buy_pay_error) : errorMsg;
        AppSync.showToast(
                getApplicationContext(),
                msgResult);

        postPayFailedEvent();
    }

    @Override
    public void onPayError(String errorMsg) {
        dismissProgress();

        String msgResult = TextUtils.isEmpty(errorMsg) ?
                getResources().getString(R.string.buy_pay_error) : errorMsg;
        AppSync.showToast(
                getApplicationContext(),
                msgResult);

        postPayFailedEvent();
    }

    /**
     * 获取加载URL
     *
     */
    @Override
    protected String getUrl() {
        // Returns the "url" extra, or null when the intent has none.
        return getIntentUrl();
    }

    /**
     * Shows the no-network toast and returns false when offline. Several bridge methods return
     * early on false before starting a payment.
     */
    private boolean checkNetwork() {
        if (!AppCrash.isNetworkAvailable(this)) {
            AppSync
                    .showToast(
                            getApplicationContext(),
                            R.string.not_net);
            return false;
        }
        return true;
    }

    @Override
    public void initViews() {
        // Each @JavascriptInterface method below is a page entry point. The methods record the
        // amount, fill in or build a payment object and hand it to the matching SDK helper, whose
        // callbacks return to this activity.
        jsBridge = new JsBridge(webView) {
            @JavascriptInterface
            public void startAccountPay() {
                if (!checkNetwork()) {
                    return;
                }
                showProgress(getResources().getString(R.string.global_loading));
                // Builds the account balance query from the current payType, courseIds, user id
                // and orderId; the runner reports back to this activity's listener methods.
                PayResultQuery payQuery = new PayResultQuery(payType, courseIds,
                        AppState.getUid(), orderId, activityContext);
                PayTaskRunner taskExecutor = new PayTaskRunner(payQuery);
                taskExecutor.setListener(PayWebH5Activity.this);
                taskExecutor.execute();
            }

            @JavascriptInterface
            public void startUnoinPay(String orderMoney) {
                // The non-instalment UnionPay case: passes an empty instalment count.
                commonUnoinPay("", orderMoney);
            }

            @JavascriptInterface
            public void toHuaWeiPay(String orderMoney) {
                if (!checkNetwork()) {
                    return;
                }
                Logger.info(logTag, "startHuaWeiPay");
                if (!TextUtils.isEmpty(orderMoney)) {
                    showProgress(getResources().getString(R.string.global_loading));
                    // Huawei clears the instalment count and uses Android pay type "2". Xiaomi
                    // below uses "1" and plain UnionPay uses "", all on the same shared payInfo.
                    payInfo.setUnionFqNum("");
                    payInfo.setPayMoney(orderMoney);
                    payInfo.setAndroidPayType(String.valueOf(2));
                    payManager.requestHuaweiPay();
                } else {
                    Logger.warn(logTag, "startHuaWeiPay orderMoney is empty");
                }
            }

            @JavascriptInterface
            public void toXiaoMiPay(String orderMoney) {
                if (!checkNetwork()) {
                    return;
                }
                Logger.info(logTag, "startXiaoMiPay");
                if (!TextUtils.isEmpty(orderMoney)) {
                    showProgress(getResources().getString(R.string.global_loading));
                    payInfo.setUnionFqNum("");
                    payInfo.setPayMoney(orderMoney);
                    payInfo.setAndroidPayType(String.valueOf(1));
                    payManager.requestMiPay();
                } else {
                    Logger.error(logTag, "startXiaoMiPay orderMoney is empty");
                }
            }

            @JavascriptInterface
            public void startStudyCardPay() {//处理学习卡支付流程

                if (!checkNetwork()) {
                    return;
                }

                // The dialog is built on the UI thread. Its outcome comes back through
                // onRechargeSuccess or onRechargeFailure.
                runOnUiThread(() -> {
                    RechargeDialog dlg = new RechargeDialog(
                            PayWebH5Activity.this,
                            new StudyCardPayTask());
                    dlg.setListener(PayWebH5Activity.this);
                    dlg.startRecharge(orderId, AppState.getUserId());
                });
            }


            @JavascriptInterface
            public void startAliPay(String orderMoney) {

                // payAmount is overwritten even when orderMoney is empty. In that case nothing
                // else happens and no toast is shown.
                payAmount = orderMoney;
                Logger.debug(logTag, "支付宝支付,正在获取签名...");
                if (AppPermission.isNotEmpty(orderMoney)) {

                    if (!checkNetwork()) {
                        return;
                    }
                    showProgress(getResources().getString(R.string.global_loading));

                    // Plain Alipay passes an empty instalment count, 0 as the fourth argument and
                    // empty seller-percent and order values; huabeiPayFinished passes the page's
                    // values and 1 instead.
                    AlipayHelper alipayHelper = new AlipayHelper(PayWebH5Activity.this,
                            new AlipayTask(PayWebH5Activity.this, "", orderMoney, 0, payType,
                                    courseIds, "", ""));
                    alipayHelper.setListener(PayWebH5Activity.this);
                    alipayHelper.requestOrder();

                }
            }

            @JavascriptInterface
            public void startWXPay(String orderMoney) {

                payAmount = orderMoney;

                if (!checkNetwork()) {
                    return;
                }

                if (!TextUtils.isEmpty(orderMoney)) {

                    // The receiver is registered before the payment starts, so the result
                    // broadcast has a listener when it arrives.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(getPackageName() + ".action.WXPayResult");
                    wxPayReceiver = new WxPayResultReceiver();
                    LocalBroadcastManager.getInstance(getApplicationContext()).
                            registerReceiver(wxPayReceiver, filter);

                    // The app id, API host, request path and key come from the app config
                    // properties. The request URL is the host followed by the WX_PAY_REQUEST path.
                    String wxAppId = com.obdera.framework.helper.AppManager.getInstance().getConfig().getProperty("wxappid");
                    String requestHost = com.obdera.framework.helper.AppManager.getInstance().getConfig().getProperty("courseapi");
                    String WX_PAY_REQUEST = com.obdera.framework.helper.AppManager.getInstance().getConfig().getProperty("WX_PAY_REQUEST");
                    String WX_PAY_KEY = com.obdera.framework.helper.AppManager.getInstance().getConfig().getProperty("PERSONAL_KEY");

                    // Only drives the progress dialog: shown when the request is ready and hidden
                    // when it finishes. The outcome arrives through WxPayResultReceiver.
                    WxTaskCallback wxCallback = new WxTaskCallback() {

                        @Override
                        public void onWxReady() {
                            showProgress(getResources().getString(R.string.global_loading));
                        }

                        @Override
                        public void onWxPayFinished() {
                            dismissProgress();
                        }
                    };

                    String uid = UserInfoUtil.getUid(activityContext);
                    String clientkey = AppConfig.getInstance().getClientKey();
                    String clientSecret = AppConfig.getInstance().getClientSecret();
                    WechatPayTask payTask = new WechatPayTask(activityContext, wxAppId, wxCallback);
                    payTask.pay(requestHost + WX_PAY_REQUEST, WX_PAY_KEY, wxAppId, AppState.getUid(),
                            orderMoney, "1", clientSecret,
                            "1", uid, clientkey, payType, courseIds);
                }
            }

            @JavascriptInterface
            public void unoinPayFinished(String json) {
                // Expects {"selectedTimes":…,"orderMoney":…}. For example,
                // {"selectedTimes":"3","orderMoney":"100"} requests UnionPay with instalment count
                // "3" and money "100". A missing key is only logged: no payment and no toast.
                try {
                    Logger.info(logTag, "unoinPayFinished");
                    JSONObject obj = new JSONObject(json);
                    String selectedTimes = obj.getString("selectedTimes");
                    String orderMoney = obj.getString("orderMoney");
                    commonUnoinPay(selectedTimes, orderMoney);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void huabeiPayFinished(String json) {
                try {
                    Logger.info(logTag, "huabeiPayFinished");
                    if (!checkNetwork()) {
                        return;
                    }
                    JSONObject obj = new JSONObject(json);
                    String selectedTimes = obj.getString("selectedTimes");
                    String orderMoney = obj.getString("orderMoney");
                    String mxSellerPercent = obj.getString("mxSellerPercent");
                    // This local orderId comes from the page's JSON and shadows the field, which
                    // stays unchanged.
                    String orderId = obj.getString("orderID");

                    payAmount = orderMoney;


                    AlipayHelper alipayHelper = new AlipayHelper(PayWebH5Activity.this,
                            new AlipayTask(PayWebH5Activity.this, selectedTimes, orderMoney, 1, payType,
                                    courseIds, mxSellerPercent, orderId));
                    alipayHelper.setListener(PayWebH5Activity.this);
                    alipayHelper.requestOrder();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void fqPayFinished(String moneyOrder) {

                payAmount = moneyOrder;

                Logger.info(logTag, "fqPayFinished");
                if (AppPermission.isNotEmpty(moneyOrder)) {
                    // Only the exact string "ok" posts success, and only when the network check
                    // passes. Any other value just updates payAmount.
                    if ("ok".equals(moneyOrder)) {
                        if (!checkNetwork()) {
                            return;
                        }
                        postPaySuccessEvent(PayWebH5Activity.this);
                    }
                }
            }

            @JavascriptInterface
            public void jdStagingPay(String json) {//京东分期支付
                try {
                    Logger.info(logTag, "jdStagingPay" + json);
                    // Reads orderId, signData and isDiscount. A missing key is logged and no
                    // payment starts.
                    JSONObject obj = new JSONObject(json);
                    String orderNo = obj.getString("orderId");
                    String signData = obj.getString("signData");
                    String isDiscount = obj.getString("isDiscount");

                    // 设置参数
                    JDPayAuthor build = new JDPayAuthor();
                    String jdMerchant, jdMd5Key;

                    // isDiscount "1" selects the first merchant number and md5 key pair. Any other
                    // value, including "0" or "", selects the second.
                    if ("1".equals(isDiscount)) {
                        jdMerchant = "YOUR_JD_DISCOUNT_MERCHANT_ID"; // 商户号
                        jdMd5Key = "YOUR_JD_DISCOUNT_APP_KEY"; // md5key
                    } else {
                        jdMerchant = "YOUR_JD_MERCHANT_ID"; // 商户号
                        jdMd5Key = "YOUR_JD_APP_KEY"; // md5key
                    }


                    // 启动支付
                    build.author((Activity) activityContext, orderNo, jdMerchant, jdMd5Key,
                            signData, null);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Shared by startUnoinPay (empty instalment) and unoinPayFinished. An empty amount is logged
     * and stops before the network check. Otherwise it fills in payInfo with an empty Android pay
     * type and starts the UnionPay request.
     */
    private void commonUnoinPay(String selectedTimes, String orderMoney) {
        if (!TextUtils.isEmpty(orderMoney)) {

            if (!checkNetwork()) {
                return;
            }

            payInfo.setUnionFqNum(selectedTimes);
            payInfo.setPayMoney(orderMoney);
            payInfo.setAndroidPayType("");
            payManager.requestUnionPay();
        } else {
            Logger.error(logTag, "commonUnoinPay orderMoney is empty");
        }
    }

    private void dismissProgress() {
        // Posted to the UI thread because callers include bridge and SDK callbacks. Does nothing
        // when no dialog is referenced, and catches exceptions from cancel.
        runOnUiThread(() -> {
            if (activityContext != null) {
                if (progressDialog != null) {
                    try {
                        progressDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressDialog = null;
                }
            }
        });
    }

    private void showProgress(String content) {
        // the page's calls come on the web view's bridge thread: the dialog is made and shown on the UI thread
        runOnUiThread(() -> {
            if (activityContext != null) {
                if (progressDialog != null) {
                    try {
                        progressDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressDialog = null;
                }
                // Inside the lambda, this is the activity, so the dialog is attached to the
                // activity window.
                progressDialog = WidgetItem.createProgressDialog(this, content);
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts 1 on the pay-state tag and an empty string on "EVENT_HAVE_PAY_COURSE" for other
     * subscribers. The first post also makes this activity's own subscriber finish it.
     */
    public void postPaySuccessEvent(Context context) {
        EventBus.getDefault().post(Integer.valueOf(1), "shopping_pay_state");
        EventBus.getDefault().post("", "EVENT_HAVE_PAY_COURSE");
    }

    private void postPayFailedEvent() {
        EventBus.getDefault().post(Integer.valueOf(0), "shopping_pay_state");
    }

    /**
     * Runs for both 1 (success) and 0 (failure), closing the page after any posted outcome.
     */
    @Subscriber(tag = "shopping_pay_state")
    public void onEventMainThread(int payState) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering pay-state events to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
