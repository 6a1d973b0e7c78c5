/*
 * Hosts the shopping order H5 pages (finished order, order confirmation, an arbitrary order URL,
 * invoice application, invoice details) in one web activity, chosen by the "pageFlag" intent extra
 * that the static open methods set. getUrl reads the extras, and buildUrl maps the flag to a URL
 * and records it in tagUrl. The JavaScript bridge lets the page start payment, recharge, address
 * and delivery-method editing, which open other activities. Their results come back through tagged
 * EventBus subscribers, which mostly check tagUrl before pushing JSON into the page through
 * javascript: URLs or reloading it. Payment outcomes go through payState: 0 reopens the confirm
 * page and 1 shows the finished order. EventBus is registered in onCreate and unregistered in
 * onDestroy, and Rx subscriptions are kept in compositeDisposable.
 */
package com.pritaren.postgraduate.shopping.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.obdera.baseui.widget.WidgetItem;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.helper.AppBackup;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.obdera.log.Logger;
import com.obdera.pay.RechargeDialog;
import com.obdera.pay.flow.PayTaskRunner;
import com.obdera.web.X5JSWebActivity;
import com.obdera.web.util.JsBridge;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.app.ui.widget.WebTitleBar;
import com.pritaren.postgraduate.jpush.NotificationReminder;
import com.pritaren.postgraduate.personal.view.ExitDialog;
import com.pritaren.postgraduate.shopping.api.ShoppingApi;
import com.pritaren.postgraduate.shopping.api.request.PayRequestFactory;
import com.pritaren.postgraduate.shopping.api.request.ShoppingRequestType;
import com.pritaren.postgraduate.shopping.bean.H5AddressBean;
import com.pritaren.postgraduate.shopping.bean.MailAddress;
import com.pritaren.postgraduate.shopping.bean.MailType;
import com.pritaren.postgraduate.shopping.bean.myorder.RetPostHisEntity;
import com.pritaren.postgraduate.shopping.bean.myorder.RetPostHisPickUpEntity;
import com.pritaren.postgraduate.shopping.bean.myorder.RetSendWayEntity;
import com.pritaren.postgraduate.shopping.conants.ShoppingConstants;
import com.pritaren.postgraduate.shopping.pay.PayResultQuery;
import com.pritaren.postgraduate.shopping.pay.StudyCardPayTask;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @Description: 合并用于“处理完成订单”和“订单确认”的WebActivity
 */

public class OrderCommonWebActivity extends X5JSWebActivity {

    /**
     * Used as a prefix in log messages from this activity.
     */
    public static final String TAG = "OrderCommonWebActivity";
    private ProgressDialog loadingDialog;
    /**
     * payType and courseIds are read from the intent in getUrl and default to "" there, so they
     * are passed on as empty strings rather than null.
     */
    private String payType;
    private String courseIds;
    /**
     * Filled from the intent by getUrl and buildUrl, but pay() overwrites it with the page's
     * "orderID", so later payment calls use whichever was set last.
     */
    private String orderId;
    /**
     * Static, so it is shared by every instance; onDestroy resets it to "".
     */
    public static String lastUrl;
    /**
     * Chooses what back and close do: 1 or 3 finish, 2 opens MainActivity first, and the default
     * -1 walks the WebView history.
     */
    private int backToWhere = -1;
    /**
     * Written in buildUrl case 4 from the "pageFlag" extra.
     */
    private int pageFlag;
    private WebTitleBar webTitleBar;
    /**
     * Created lazily by addDisposable and disposed in onDestroy, which ends the subscription
     * opened by fetchOrderUrl.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Set by pay() from the page JSON; showInvoiceOrPage compares it to "invoiceOrder" to decide
     * between closing and loading the finished-order page.
     */
    private String source; //如果是打开电子发票操作的source=invoiceOrder

    /**
     * 是否需要通知购物车刷新
     */
    private boolean needRefreshCart = false;

    /**
     * @param orderId      已完成订单号
     * @param backToWhere  订单界面返回前一界面的类型
     */
    public static void openFinishedOrder(Context context, String orderId, int backToWhere) {
        // pageFlag 1 makes buildUrl load the finished-order page; backToWhere is read back from
        // the intent there and in voiceOrderPaySuccess.
        Intent intent = new Intent(context, OrderCommonWebActivity.class);
        intent.putExtra("backToWhere", backToWhere);
        intent.putExtra("orderID", orderId);
        intent.putExtra("pageFlag", 1);
        context.startActivity(intent);
    }

    /**
     * pageFlag 2 makes getUrl fetch the page URL from the server instead of building it. No
     * backToWhere extra is set, so back behaves as for -1.
     */
    public static void openConfirmOrder(Context context, String orderId, String payType, String courseIds) {
        Intent intent = new Intent(context, OrderCommonWebActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("pageFlag", 2);
        intent.putExtra("payType", payType);
        intent.putExtra("courseids", courseIds);
        context.startActivity(intent);
    }

    /**
     * pageFlag 4 loads the given URL as is. The WebViewClient in onCreate uses this for every
     * link, so each navigation starts a new instance that carries the current order data.
     */
    public static void openUrl(Context context, String url, String orderId, String payType, String courseIds) {
        Intent intent = new Intent(context, OrderCommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("orderID", orderId);
        intent.putExtra("pageFlag", 4);
        intent.putExtra("payType", payType);
        intent.putExtra("courseids", courseIds);
        context.startActivity(intent);
    }

    /**
     * A null or empty orderId opens nothing and reports nothing.
     */
    public static void openInvoices(Context context, String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent(context, OrderCommonWebActivity.class);
            intent.putExtra("orderID", orderId);
            intent.putExtra("pageFlag", 5);
            context.startActivity(intent);
        }
    }

    /**
     * A null context returns without starting anything.
     */
    public static void openInvoiceInfo(Context context, String orderID) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, OrderCommonWebActivity.class);
        intent.putExtra("orderID", orderID);
        intent.putExtra("pageFlag", 6);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate attaches the subscriber methods before any base-class
        // setup runs; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setupImmersionBar();
        // Returning true stops the WebView from following any link. Each link instead opens as a
        // new OrderCommonWebActivity with pageFlag 4, so this WebView keeps only the pages it
        // loads itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Logger.info("accmobile_log", TAG + "new url --> :" + url);
                openUrl(OrderCommonWebActivity.this, url, orderId, payType, courseIds);
                return true;
            }
        });
    }

    /**
     * Does nothing where immersion is not supported; otherwise it sets a white status bar with
     * dark icons and fits the content to system windows.
     */
    protected void setupImmersionBar() {
        if (!AppBackup.isImmersionSupported()) {
            return;
        }

        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white_ffffff)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.1f)
                .init();
    }

    @Override
    protected String getJsInterfaceName() {
        return "JavaScriptInterface";
    }

    @Override
    protected void initViews() {
        // WebView calls @JavascriptInterface methods off the UI thread, so the bridge methods that
        // show dialogs or toasts hand that work to runOnUiThread.
        jsBridge = new JsBridge(webView) {
            /**
             * 支付方式选择
             */
            @JavascriptInterface
            public void pay(String params) {
                try {
                    JSONObject object = new JSONObject(params);
                    String payMoney = object.optString("payMoney");
                    // The key is read as spelled, "cousesMoney"; the page has to send the same
                    // spelling or the value is empty and the parameter-error toast is shown.
                    String coursesMoney = object.optString("cousesMoney");
                    source = object.optString("source");//如果是打开电子发票操作的source=invoiceOrder
                    orderId = object.optString("orderID");
                    if (AppPermission.isEmptyParam(coursesMoney)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppSync.showToast(OrderCommonWebActivity.this.webView.getContext(), R.string.param_error);
                            }
                        });

                    } else {
                        //如果需要支付是0元,则弹出提示用户，点击完成支付会通知后台支付成功。
                        BigDecimal money = new BigDecimal(payMoney);
                        // compareTo ignores scale, so a page value such as "0.00" counts as zero;
                        // equals would treat 0.00 and 0 as different and send a zero-amount order
                        // to PayWebActivity.
                        if (money.compareTo(BigDecimal.ZERO) == 0) {
                            runOnUiThread(() -> showBalancePayDialog(coursesMoney));
                        } else {
                            // A nonzero amount goes to PayWebActivity with the orderId taken from
                            // the page and the payType and courseIds taken from this activity's
                            // intent.
                            PayWebActivity.start(OrderCommonWebActivity.this, orderId, payMoney,
                                    payType, courseIds);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 0元支付回到已完成订单列表
             */
            @JavascriptInterface
            public void gotoViewOrder() {
                // Posted under "reloadOrder", which reload() in this class also subscribes to, so
                // any registered order page reloads before this one finishes.
                EventBus.getDefault().post("回到已完成订单界面 刷新", "reloadOrder");
                finish();
            }

            /**
             * 接收H5消息弹出充值弹窗
             */
            @JavascriptInterface
            public void recharge() {
                runOnUiThread(() -> {
                    // The dialog is built on the UI thread. On success the page is reloaded so it
                    // shows the recharged state, and on failure only a toast appears.
                    RechargeDialog dialog = new RechargeDialog(OrderCommonWebActivity.this, new StudyCardPayTask());

                    dialog.setListener(new RechargeDialog.RechargeListener() {
                        @Override
                        public void onSuccess() {
                            hideLoading();
                            AppSync.showToastWithDuration(getApplicationContext(), "充值成功", Toast.LENGTH_LONG);
                            if (OrderCommonWebActivity.this.webView != null) {
                                OrderCommonWebActivity.this.webView.reload();
                            }
                        }

                        @Override
                        public void onFailure() {
                            hideLoading();
                            AppSync.showToastWithDuration(getApplication(), "充值失败", Toast.LENGTH_SHORT);
                        }
                    });
                    // The recharge uses the current orderId field, which pay() may have replaced,
                    // and the logged-in user's id.
                    dialog.startRecharge(orderId, AppState.getUserId());
                });
            }

            /**
             * 编辑邮寄地址
             */
            @JavascriptInterface
            public void addAddress(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt gives 0 when "flag" is missing, and an empty "updatePostType" leaves
                    // type at 0; both are passed on to the address screens.
                    int flag = jsonObject.optInt("flag");
                    String operationType = jsonObject.optString("operationType");
                    String postHisId = jsonObject.optString("postHisID");
                    String updatePostType = jsonObject.optString("updatePostType");
                    String addressType = jsonObject.optString("addressType");
                    int type = 0;
                    if (!TextUtils.isEmpty(updatePostType)) {
                        type = Integer.parseInt(updatePostType);
                    }
                    // addressType "2" goes to the pick-up page. Otherwise operationType picks
                    // adding or choosing an address, and any other operationType does nothing.
                    if ("2".equals(addressType)) {//进入客户自提取件页面
                        String mobile = jsonObject.optString("mobile");
                        String payedOrderApplyInvoice = jsonObject.optString("payedOrderApplyInvoice");
                        String fullName = jsonObject.optString("fullName");
                        // tagUrl is handed to the opened screen so the event it posts back can be
                        // matched to this page by the shopping_curstomer_pick_up or
                        // shopping_MailAddress subscribers.
                        CustomerPickUpActivity.startWithTagUrl(orderId,
                                payedOrderApplyInvoice, String.valueOf(flag), mobile, fullName,
                                OrderCommonWebActivity.this, tagUrl);
                    } else {
                        if ("add".equals(operationType)) {
                            AddressEditActivity.openWithTag(
                                    OrderCommonWebActivity.this, orderId, postHisId, flag, type, tagUrl);
                        } else if ("edit".equals(operationType)) {
                            AddressListActivity.startWithPostType(OrderCommonWebActivity.this,
                                    orderId, postHisId, flag, type, tagUrl);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 邮寄方式
             */
            @JavascriptInterface
            public void addPostType(String json) {
                // Any exception here, not only a JSON error, is logged and the call is dropped
                // with no message to the user.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String sendTypeID = jsonObject.optString("sendTypeID");
                    int flag = jsonObject.optInt("flag");
                    String isInvoice = jsonObject.optString("isInvoice");
                    String postHisID = jsonObject.optString("postHisID");
                    // The chosen delivery method returns through the "shopping_Mail_type"
                    // subscriber, selectedMailType.
                    MailTypeActivity.start(OrderCommonWebActivity.this, orderId, sendTypeID,
                            flag, isInvoice, postHisID);
                } catch (Exception e) {
                    Logger.error("accmobile_log", TAG + e);
                }
            }
        };
    }

    @Override
    protected String getFileAcceptType() {
        return null;
    }

    /**
     * 查询支付结果
     */
    private void queryPayResult() {
        // The loading dialog stays up until the query reports back. Both listener callbacks post
        // to the UI thread, and the result goes through payState: 1 on success, 0 on failure.
        showLoading(getResources().getString(R.string.global_loading));
        PayTaskRunner task = new PayTaskRunner(new PayResultQuery(
                payType, courseIds, AppState.getUid(), orderId, this));
        task.setListener(new PayTaskRunner.Listener() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    hideLoading();
                    payState(1);
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> {
                    hideLoading();
                    payState(0);
                });
            }
        });
        task.execute();
    }

    /**
     * 支付完成后：电子发票来源则通知刷新已完成订单并关闭，否则加载已完成订单页面
     */
    private void showInvoiceOrPage() {
        // Set in both branches, so onDestroy will post the cart-count refresh.
        needRefreshCart = true;
        if ("invoiceOrder".equals(source)) {
            if (!TextUtils.isEmpty(orderId)) {
                // reloadFinishedOrder subscribers, this instance among them while it is
                // registered, load the finished-order page for this order; an empty orderId skips
                // the post but the activity still closes.
                EventBus.getDefault().post(orderId, "reloadFinishedOrder");
            }
            finish();
        } else {
            // buildUrl(1) reads orderId and backToWhere from the intent again, replacing the
            // orderId from pay(); backToWhere is then forced to 1, so back just closes the page.
            String linkUrl = buildUrl(1);
            backToWhere = 1;
            webView.loadUrl(linkUrl);
        }
    }

    /**
     * Any dialog already showing is cancelled first, so at most one loading dialog is referenced
     * and hideLoading can dismiss it.
     */
    private void showLoading(String message) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        loadingDialog = WidgetItem.createLoadingDialog(this, message);
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public BaseTitleBarView createTitleBar() {
        // When remindEnableNotification returns false the page closes at once; otherwise closing
        // is left to the callback passed to it, which calls closeOrLeave.
        webTitleBar = new WebTitleBar(this);
        webTitleBar.closeView.setOnClickListener(new View.OnClickListener() {
            private void leaveLater() {
                closeOrLeave();
            }
            @Override
            public void onClick(View v) {
                if (!NotificationReminder.remindEnableNotification(OrderCommonWebActivity.this, () -> leaveLater())) {
                    closeOrLeave();
                }
            }
        });
        return webTitleBar;
    }

    private void closeOrLeave() {
        // With backToWhere 2, MainActivity is started before finishing, so the user lands on its
        // target-2 screen instead of the previous one.
        if (2 == backToWhere) {
            goToMainActivity();
        }
        finish();
    }

    @Override
    protected void setupWebView() {
        // The title bar's share button is repurposed as the back action and goes through the same
        // handleBack as the hardware back key.
        webTitleBar.getShareButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    @Override
    protected String getUrl() {
        // payType and courseIds are stored here before any URL is built, because the bridge, the
        // pay query and openUrl forwarding all read these fields.
        payType = getIntent().getStringExtra("payType") == null ? "" : getIntent().getStringExtra("payType");
        courseIds = getIntent().getStringExtra("courseids") == null ? "" : getIntent().getStringExtra("courseids");
        orderId = getIntent().getStringExtra("orderID");
        // With no "pageFlag" extra this is -1; buildUrl then hits its default case and returns
        // null, which also leaves tagUrl null.
        int intExtra = getIntent().getIntExtra("pageFlag", -1);
        // Confirm order (flag 2) returns "" at once and loads the real URL later from
        // fetchOrderUrl's response, so buildUrl is not called on this path.
        if (intExtra == 2) {
            fetchOrderUrl(intExtra);
            return "";
        }
        return buildUrl(intExtra);
    }

    /**
     * 订单界面链接
     */
    private void fetchOrderUrl(int pageFlag) {
        // The URL comes from the server config for CONFIRM_ORDER_CODE; the order-detail parameters
        // for orderId are then appended to the returned result URL.
        showLoading(getResources().getString(R.string.global_loading));
        String code = ShoppingConstants.CONFIRM_ORDER_CODE;
        ShoppingApi.getInstance().getAddressByCode(code, new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Keeping the disposable lets onDestroy dispose it, so a response that arrives
                // after the activity is gone is not handled.
                addDisposable(disposable);
            }

            @Override
            public void onNext(Object o) {
                handleAddressResponse((String) o);
            }

            public void handleAddressResponse(String response) {
                hideLoading();
                // An empty response only dismisses the loading dialog, which leaves the WebView
                // without a page.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        H5AddressBean addressBean = JsonParser2.getInstance().parse(H5AddressBean.class, response);
                        String url = AppPermission.appendParams(addressBean.getResult(),
                                ShoppingApi.getInstance().buildOrderDetailParams(orderId));
                        Logger.debug(TAG, "url:" + url);
                        if (webView != null) {
                            webView.loadUrl(url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppSync.showToast(OrderCommonWebActivity.this, R.string.param_error);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // The throwable's message is shown as is; a null throwable only closes the dialog.
                hideLoading();
                if (t != null) {
                    AppSync.showToast(OrderCommonWebActivity.this, t.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // needRefreshCart is set by finished-order loads and by successful payment, so the cart
        // count is refreshed only after those.
        if (needRefreshCart) {
            EventBus.getDefault().post("", "refresh_shop_cart_num");
        }
        EventBus.getDefault().unregister(this);
        // Disposing here ends the address request from fetchOrderUrl if it is still pending.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        lastUrl = "";
        if (webView != null) {
            // The WebView is hidden before the base class tears down the activity.
            webView.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    /**
     * backToWhere 1 or 3 closes at once, and 2 may first show the notification reminder and then
     * returns to MainActivity. Any other value steps back in the WebView history and closes only
     * when there is nothing to go back to.
     */
    private void handleBack() {
        if (1 == backToWhere || 3 == backToWhere) {
            finish();
            return;
        } else if (2 == backToWhere) {
            // When the reminder is shown it takes over, and returnToMainLater runs through its
            // callback; otherwise the activity returns to main directly.
            if (NotificationReminder.remindEnableNotification(this, () -> returnToMainLater())) return;
            returnToMain();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void returnToMainLater() {
        returnToMain();
    }


    private void returnToMain() {
        goToMainActivity();
        finish();
    }

    private void goToMainActivity() {
        // The "target" extra of 2 tells MainActivity which screen to show.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("target", 2);
        startActivity(intent);
    }

    /**
     * Each case reads orderId from the intent again and sets it on a shared ShoppingRequestType
     * before PayRequestFactory builds the URL. Every flag, the default included, ends by storing
     * the result in tagUrl, so an unknown flag leaves tagUrl null.
     */
    public String buildUrl(int pageFlag) {
        String url = null;
        switch (pageFlag) {
            case 1:
                // A finished order marks the cart for refresh on destroy and takes its back
                // behaviour from the "backToWhere" extra.
                needRefreshCart = true;
                backToWhere = getIntent().getIntExtra("backToWhere", -1);
                orderId = getIntent().getStringExtra("orderID");
                ShoppingRequestType.FINISHED_ORDER_H5.addParam("orderID", orderId);
                url = PayRequestFactory.getInstance().buildUrl(ShoppingRequestType.FINISHED_ORDER_H5);
                break;
            case 2:
                orderId = getIntent().getStringExtra("orderID");
                ShoppingRequestType.CONFIRM_ORDER_H5.addParam("orderID", orderId);
                url = PayRequestFactory.getInstance().buildUrl(ShoppingRequestType.CONFIRM_ORDER_H5);
                break;
            case 3:
                orderId = getIntent().getStringExtra("orderID");
                ShoppingRequestType.CHECK_LOGISTICS.addParam("orderID", orderId);
                url = PayRequestFactory.getInstance().buildUrl(ShoppingRequestType.CHECK_LOGISTICS);
                break;
            case 4:
                orderId = getIntent().getStringExtra("orderID");
                this.pageFlag = getIntent().getIntExtra("pageFlag", -1);
                // Flag 4 uses the intent URL unchanged, so the links the WebViewClient forwards
                // are loaded as they were clicked.
                url = getIntent().getStringExtra("url");
                break;
            case 5:
                orderId = getIntent().getStringExtra("orderID");
                RequestType requestType = ShoppingRequestType.APPLICATION_INVOICES;
                // APPLICATION_INVOICES is cleared first, so when orderId is empty no orderID from
                // an earlier call is left in the request.
                requestType.getMap().clear();
                if (!TextUtils.isEmpty(orderId)) {
                    requestType.addParam("orderID", orderId);
                }
                url = PayRequestFactory.getInstance().buildUrl(requestType);
                break;
            case 6:
                orderId = getIntent().getStringExtra("orderID");
                ShoppingRequestType.CHECK_INVOICE_INFO.addParam("orderID", orderId);
                url = PayRequestFactory.getInstance().buildUrl(ShoppingRequestType.CHECK_INVOICE_INFO);
                break;
            default:
                break;
        }

        // tagUrl identifies this page to the activities opened from the bridge; they echo it back
        // in their events, and the subscribers below compare it before acting.
        tagUrl = url;
        return url;
    }

    private String tagUrl;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed and sent to handleBack; only other keys reach the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 显示0元支付框
     */
    private void showBalancePayDialog(String coursesMoney) {
        // The message states coursesMoney as the amount taken from the account balance, shown at
        // 18dp (AbsoluteSizeSpan with dip set to true). Cancel leads to payState(0), and the
        // confirm button asks the server for the result through queryPayResult.
        final ExitDialog exitDialog = new ExitDialog(OrderCommonWebActivity.this, false);
        exitDialog.show();
        ExitDialog.ExitView exitView = exitDialog.getExitView();
        String message = "您需要支付的" + coursesMoney + "元将通过账户余额扣除，实际支付金额为0元。";
        SpannableString styledText = new SpannableString(message);
        styledText.setSpan(new AbsoluteSizeSpan(18, true), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        exitView.messageText.setText(styledText);
        exitView.confirmText.setText("完成支付");
        exitView.cancelText.setText("取消");
        exitView.cancelText.setTextColor(Color.parseColor("#000000"));
        exitView.cancelText.setOnClickListener(new View.OnClickListener() {
            private void cancelPayment() {
                payState(0);
            }
            @Override
            public void onClick(View v) {
                exitDialog.cancel();
                runOnUiThread(() -> cancelPayment());
            }
        });
        exitDialog.setExitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.cancel();
                queryPayResult();
            }
        });
    }

    /**
     * 选择配送方式返回
     */
    @Subscriber(tag = "shopping_Mail_type")
    private void selectedMailType(MailType type) {
        // There is no tagUrl check here, so every registered instance with a WebView passes the
        // selected method to its page's retSendWay function.
        if (webView != null && type != null) {
            RetSendWayEntity retSendWayEntity = new RetSendWayEntity();
            retSendWayEntity.setMoney(type.getGraduatedPrice());
            retSendWayEntity.setSendTypeID(type.getSendTypeId());
            retSendWayEntity.setSendTypeName(type.getSendTypeName());
            Gson gson = new Gson();
            String json = gson.toJson(retSendWayEntity);
            webView.loadUrl("javascript:retSendWay(" + json + ")");
        }
    }

    /**
     * 选择收件地址返回选中的地址
     */
    @Subscriber(tag = "shopping_MailAddress")
    private void selectedMailAddress(MailAddress mailAddress) {
        // The address is pushed to the page only when it carries this page's tagUrl; an empty
        // tagUrl matches nothing, so such an instance ignores it.
        if (webView != null && mailAddress != null &&
                !TextUtils.isEmpty(tagUrl) && tagUrl.equals(mailAddress.getTagUrl())) {
            RetPostHisEntity retSendWayEntity = new RetPostHisEntity();
            retSendWayEntity.setAddress(mailAddress.getFullAddress());
            retSendWayEntity.setPhone(mailAddress.getMobile());
            retSendWayEntity.setPostHisID(mailAddress.getPostHisID());
            retSendWayEntity.setUseName(mailAddress.getFullName());
            Gson gson = new Gson();
            String json = gson.toJson(retSendWayEntity);
            webView.loadUrl("javascript:retPostHis(" + json + ")");
        }
    }

    /**
     * 编辑收件地址返回
     */
    @Subscriber(tag = "shopping_MailAddress")
    private void selectedMailAddress(String tagUrlValue) {
        // Shares the tag with the MailAddress overload; EventBus picks the method by payload type,
        // so a String payload (the tagUrl) reloads the matching page instead of injecting data.
        if (!TextUtils.isEmpty(tagUrl) && tagUrl.equals(tagUrlValue)) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    /**
     * 点击0元支付是刷新订单列表
     */
    @Subscriber(tag = "reloadOrder")
    private void reload(String content) {
        // The payload is not read; any "reloadOrder" post reloads the page.
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * 电子发票支付成功后加载已完成订单页面
     */
    @Subscriber(tag = "reloadFinishedOrder")
    private void voiceOrderPaySuccess(String orderId) {
        // Loads the finished order for the posted id and reads backToWhere from the intent again;
        // tagUrl is left as it was.
        backToWhere = getIntent().getIntExtra("backToWhere", -1);
        RequestType requestType = ShoppingRequestType.FINISHED_ORDER_H5;
        requestType.addParam("orderID", orderId);
        String url = PayRequestFactory.getInstance().buildUrl(requestType);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * 编辑取件人/手机号
     */
    @Subscriber(tag = "shopping_curstomer_pick_up")
    private void editNamePhone(RetPostHisPickUpEntity pickUpEntity) {
        if (webView == null) {
            return;
        }
        // Beyond the tagUrl match, the data is injected only while the WebView shows the invoice
        // application page, whose script defines retPostHis.
        if (!TextUtils.isEmpty(tagUrl) && tagUrl.equals(pickUpEntity.getTagUrl())) {
            Gson gson = new Gson();
            String json = gson.toJson(pickUpEntity);
            String url = webView.getUrl();
            if (!TextUtils.isEmpty(url) && url.contains("/mobilewap/wap/school/order/applyInvoice.shtm"))
                webView.loadUrl("javascript:retPostHis(" + json + ")");
        }
    }

    /**
     * 编辑取件人/手机号
     */
    @Subscriber(tag = "shopping_curstomer_pick_up")
    private void editNamePhone(String tagUrlValue) {
        // As with the address events, a String payload with a matching tagUrl means the pick-up
        // data was saved elsewhere, so the page reloads.
        if (!TextUtils.isEmpty(tagUrl) && tagUrl.equals(tagUrlValue)) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    /**
     * Also called directly by queryPayResult and the zero-amount dialog. 0 shows a failure toast,
     * opens a new confirm-order page for the same order and closes this one; 1 goes to
     * showInvoiceOrPage; other values do nothing.
     */
    @Subscriber(tag = "shopping_pay_state")
    private void payState(int state) {
        switch (state) {
            case 0:
                AppSync.showToastWithDuration(OrderCommonWebActivity.this, "支付失败", Toast.LENGTH_SHORT);
                //支付失败，还是去支付界面
                openConfirmOrder(OrderCommonWebActivity.this, orderId, payType, courseIds);
                finish();
                break;
            case 1:
                showInvoiceOrPage();
                break;
        }
    }

    public void addDisposable(Disposable disposable) {
        // A new composite replaces one already disposed, because RxJava disposes at once anything
        // added to a disposed CompositeDisposable.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }
}
