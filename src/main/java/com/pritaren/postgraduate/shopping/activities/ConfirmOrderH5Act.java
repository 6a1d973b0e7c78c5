/*
 * Hosts an H5 confirm-order page in an X5 web view and bridges it to native shopping screens.
 * Creating the title bar registers the activity on the event bus, and getUrl reads the intent
 * extras, then fetches the page address over the network and loads the web view once it arrives.
 * The page's JavaScript calls the bridge methods, which store the order id and open native
 * payment, address, delivery or recharge screens. Those screens report back through tagged
 * event-bus subscribers that push JSON into the page via javascript: URLs or reload it.
 * Zero-amount orders are paid in place, payState routes to the finished or confirm order pages,
 * and onDestroy unregisters from the bus and disposes pending requests.
 */
package com.pritaren.postgraduate.shopping.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.baseui.widget.WidgetItem;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSettings;
import com.obdera.framework.helper.AppSync;
import com.obdera.log.Logger;
import com.obdera.pay.RechargeDialog;
import com.obdera.pay.flow.PayTaskRunner;
import com.obdera.web.X5JSWebActivity;
import com.obdera.web.util.JsBridge;
import com.obdera.web.util.UrlHandler;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.ui.widget.WebTitleBar;
import com.pritaren.postgraduate.coursenew.constants.CourseNewKeys;
import com.pritaren.postgraduate.liveclass.constants.LiveClassKeys;
import com.pritaren.postgraduate.personal.view.ExitDialog;
import com.pritaren.postgraduate.shopping.api.ShoppingApi;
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
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 确认订单/填写订单 h5页面
 */

public class ConfirmOrderH5Act extends X5JSWebActivity implements RechargeDialog.RechargeListener {

    /**
     * 打印日志用的TAG
     */
    public static final String LOG_TAG = "ConfirmOrderH5Act";

    /**
     * 确认订单 URL
     */
    public static final String ORDER_CONFIRM_URL = AppManager.getInstance().getProperty("courseapihttps")
            + AppManager.getInstance().getProperty("SHOP_MAKE_SURE_ORDER");

    /**
     * Static, so it is shared by all instances; onDestroy resets it to an empty string.
     */
    public static String currentPageUrl;
    private String productIds;
    private String payType;
    private String courseIds;
    private String fromType;
    private String orderId;
    /**
     * Saved by addAddress and handed back to the page as an escaped string literal in
     * reloadAddress(...) when a plain-String address event arrives.
     */
    private String returnData;
    private String courseParam;
    /**
     * Starts true and is set to false by readIntentExtras.
     */
    private boolean isFirstLoad = true;
    /**
     * Stays -1 until startPayment reports success, which sets it to 1.
     */
    private int payResult = -1;
    /**
     * Set in getUrl from the "from" extra before readIntentExtras runs, because loadAddressPage
     * and every bridge method branch on it.
     */
    private boolean isFromCoursePage;
    /**
     * 用来加载进度条
     */
    private ProgressDialog progressDialog;

    /**
     * Created lazily by addDisposable and released in onDestroy, so the address request does not
     * outlive the activity.
     */
    private CompositeDisposable disposables;

    /**
     * Building the title bar is also where the activity registers on the event bus; onDestroy
     * performs the matching unregister.
     */
    @Override
    public BaseTitleBarView createTitleBar() {
        return handleChromeBack();
    }

    /**
     * @param productIds 商品id
     */
    public static void start(Context context, String productIds, String payType, String courseIds) {
        // Without a network no intent is created; a short toast is shown and the call returns.
        if (!AppCrash.isNetworkAvailable(ModelApplication.app)) {
            AppSync.showTimedToast(context, "暂无网络", Toast.LENGTH_SHORT);
            return;
        }
        // The course ids go under the lowercase key "courseids", which is the key readIntentExtras
        // reads. Neither starter sets "from" or "courseParam", so pages opened this way take the
        // product branch of loadAddressPage.
        Intent intent = new Intent(context, ConfirmOrderH5Act.class);
        intent.putExtra("productIds", productIds);
        intent.putExtra("payType", payType);
        intent.putExtra("courseids", courseIds);
        context.startActivity(intent);
    }

    /**
     * 打开确认订单页
     *
     * @param productIds 商品id
     * @param fromType   来源分类
     */
    public static void startWithFromType(Context context, String productIds, String payType, String courseIds,
                                         String fromType) {
        // Same as start, except that the no-network message comes from a string resource and the
        // extra "fromType" is added; navigateToOrderPage later compares it with
        // LiveClassKeys.fromKey.
        if (!AppCrash.isNetworkAvailable(ModelApplication.app)) {
            AppSettings.showMessage(context, R.string.no_net);
            return;
        }
        Intent intent = new Intent(context, ConfirmOrderH5Act.class);
        intent.putExtra("productIds", productIds);
        intent.putExtra("fromType", fromType);
        intent.putExtra("payType", payType);
        intent.putExtra("courseids", courseIds);
        context.startActivity(intent);
    }

    @Override
    protected String getFileAcceptType() {
        return null;
    }

    @Override
    protected void initViews() {
        // Returning false for every URL lets the web view load all navigation itself.
        setUrlHandler(new UrlHandler() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // The bridge is exposed to the page under the name returned by getJsInterfaceName. Each
        // call parses a JSON string from the page and overwrites the shared orderId before opening
        // a native screen.
        jsBridge = new JsBridge(webView) {

            /**
             * H5的JS跳去相应app的支付界面；
             */
            @JavascriptInterface
            public void pay(String jsonStr) {
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    String payMoney = object.optString("payMoney", ""); // 订单实付..元
                    String coursesMoney = object.optString("cousesMoney", ""); // 订单原价..元
                    String payDiscription = object.optString("payDiscription", ""); // 支付描述
                    // optString with an empty default means a missing key yields "" rather than
                    // null.
                    orderId = object.optString("payOrderID", ""); // 订单号

                    // For course-page orders the upgrade order id replaces payOrderID. If it is
                    // empty, a toast is shown and the call stops here.
                    if (isFromCoursePage) {
                        if (!applyUpgradeOrderId(object)) {
                            return;
                        }
                    }

                    // The toast is posted through runOnUiThread so it is shown on the main thread.
                    if (AppPermission.isEmpty(coursesMoney)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppSync.showToast(webView.getContext(), R.string.param_error);
                            }
                        });
                        return;
                    }
                    // 实付费用为零的订单，弹窗让用户确认完成支付
                    if (new BigDecimal(payMoney).compareTo(BigDecimal.ZERO) == 0) {
                        // The zero test is numeric: "0", "0.0" and "0.00" all compare equal to
                        // BigDecimal.ZERO, so such orders get the confirm dialog instead of the
                        // payment screen.
                        runOnUiThread(() -> showFreePayDialog(payDiscription));
                        return;
                    }
                    // Non-zero orders are handed to the native payment screen together with the
                    // stored payType and courseIds.
                    PayWebActivity.start(ConfirmOrderH5Act.this, orderId, payMoney, payType, courseIds);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             *  H5的JS跳去app的编辑、添加地址界面，返回后需要H5刷新一下；
             */
            @JavascriptInterface
            public void addAddress(String jsonStr) {
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    // optInt defaults to 0 when "flag" is missing, and that value is passed on to
                    // the next screen.
                    int flag = object.optInt("flag");
                    String operationType = object.optString("operationType"); // 添加为 add，编辑为 edit
                    String postHisID = object.optString("postHisID"); // 邮寄地址
                    String addressType = object.optString("addressType"); // 地址类型：2为自取
                    orderId = object.optString("payOrderID"); // 订单号
                    // Kept so that a later plain-String "shopping_MailAddress" event can pass it
                    // back to the page.
                    returnData = object.optString("returnData"); // 刷新地址时回传给H5

                    if (isFromCoursePage) {
                        if (!applyUpgradeOrderId(object)) {
                            return;
                        }
                    }

                    // Address type "2" is handled as self pick-up and opens the pick-up screen
                    // with the contact fields, ignoring operationType.
                    if ("2".equals(addressType)) {
                        //自取操作
                        String mobile = object.optString("mobile"); // 电话
                        String fullName = object.optString("fullName"); // 姓名
                        String payedOrderApplyInvoice = object.optString("payedOrderApplyInvoice"); // 是否申请发票
                        CustomerPickUpActivity.start(orderId, payedOrderApplyInvoice, String.valueOf(flag), mobile,
                                fullName, ConfirmOrderH5Act.this);
                        return;
                    }

                    // optString never returns null here, so equals is used directly. Any value
                    // other than "add" or "edit" opens no screen.
                    if (operationType.equals("add")) {
                        // 添加地址
                        AddressEditActivity.open(ConfirmOrderH5Act.this, orderId, postHisID, flag);
                    } else if (operationType.equals("edit")) {
                        // 选择地址
                        AddressListActivity.startWithOrder(ConfirmOrderH5Act.this, orderId, postHisID, flag);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             *  H5的JS跳去app的配送方式界面，返回后需要H5刷新一下；
             */
            @JavascriptInterface
            public void addPostType(String jsonStr) {
                try {
                    JSONObject e = new JSONObject(jsonStr);
                    // Same flow as addAddress. The results come back through the
                    // "shopping_Mail_type" subscribers, and any parse failure is logged rather
                    // than shown.
                    int flag = e.optInt("flag");
                    String sendTypeID = e.optString("sendTypeID");
                    String payedOrderApplyInvoice = e.optString("isInvoice");
                    String postHisID = e.optString("postHisID");
                    orderId = e.optString("payOrderID");

                    if (isFromCoursePage) {
                        if (!applyUpgradeOrderId(e)) {
                            return;
                        }
                    }

                    MailTypeActivity.start(ConfirmOrderH5Act.this, orderId, sendTypeID, flag, payedOrderApplyInvoice,
                            postHisID);
                } catch (Exception e) {
                    Logger.logError("wangxiao", LOG_TAG + e);
                }
            }

            @JavascriptInterface
            public void voucher() {

            }

            @JavascriptInterface
            public void recharge() {
                // The recharge dialog needs the UI thread. The activity is its listener, so
                // onSuccess or onFailure below receive the outcome for the current orderId.
                runOnUiThread(() -> {
                    RechargeDialog dialog = new RechargeDialog(ConfirmOrderH5Act.this, new StudyCardPayTask());
                    dialog.setListener(ConfirmOrderH5Act.this);
                    dialog.startRecharge(orderId, AppState.getUserId());
                });
            }

            @Override
            @JavascriptInterface
            public void jsMobileTrack(String jsDataInfo) {
            }

        };
    }

    /**
     * Returns true after switching orderId to a non-empty upgradeOrderID. Otherwise it shows a
     * parameter-error toast and returns false, so the calling bridge method aborts before opening
     * any screen.
     */
    private boolean applyUpgradeOrderId(JSONObject object) {
        String upgradeOrderID = object.optString("upgradeOrderID", ""); // 升级订单号
        if (!AppPermission.isEmpty(upgradeOrderID)) {
            orderId = upgradeOrderID;
            return true;
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppSync.showToast(webView.getContext(), R.string.param_error);
                }
            });
            return false;
        }
    }

    /**
     * 跳转到订单页
     */
    private void navigateToOrderPage() {
        // The finished-order page gets 3 when fromType equals LiveClassKeys.fromKey and 2
        // otherwise. This activity then finishes.
        if (LiveClassKeys.fromKey.equals(fromType)) {
            OrderCommonWebActivity.openFinishedOrder(this, orderId, 3);
        } else {
            OrderCommonWebActivity.openFinishedOrder(this, orderId, 2);
        }
        finish();
    }

    /**
     * 注册事件总线并创建带关闭按钮的标题栏
     */
    public TitleBar handleChromeBack() {
        // Registering here ties the subscriber methods below to the title bar's creation. Every
        // tagged event posted after this point reaches this activity until onDestroy.
        EventBus.getDefault().register(this);
        WebTitleBar titleBar = new WebTitleBar(this);
        titleBar.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return titleBar;
    }

    @Override
    protected void setupWebView() {
        // On the confirm page the back button asks for confirmation unless payType is "2".
        // Elsewhere it steps back in the web history and finishes once there is none.
        titleBar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pageUrl = ConfirmOrderH5Act.this.extractUrlPath(webView.getUrl());
                // extractUrlPath drops the query string, so for example "…/confirm?id=1" is
                // compared as "…/confirm" against ORDER_CONFIRM_URL.
                if (ORDER_CONFIRM_URL.equals(pageUrl) && !"2".equals(payType)) {
                    //确认订单页点击返回时，需要弹出提示框
                    showExitDialog();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        // 如果没有上一个页面则关闭
                        finish();
                    }
                }

            }
        });
    }

    @Override
    protected String getUrl() {
        String from = getIntent().getStringExtra("from");
        // This flag has to be set before readIntentExtras, because that call immediately starts
        // loadAddressPage, which reads it.
        if (CourseNewKeys.FROM_NEW_COURSE.equals(from)) {
            isFromCoursePage = true;
        }
        // Returns "" because the real address arrives asynchronously and is loaded into the web
        // view by loadAddressPage.
        return readIntentExtras();
    }

    @Override
    protected String getJsInterfaceName() {
        return "JavaScriptInterface";
    }

    /**
     * 显示loading...
     */
    private void showLoading(String content) {
        // Any existing dialog is cancelled first, so at most one loading dialog is referenced at a
        // time.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = WidgetItem.createLoadingDialog(this, content);
        progressDialog.show();
    }

    /**
     * 隐藏loading...
     */
    private void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register in handleChromeBack so that events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        currentPageUrl = "";
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        // Disposing cancels an address request still in flight, so its callbacks cannot touch the
        // web view after destruction.
        disposeAll();

        super.onDestroy();
    }

    public String readIntentExtras() {
        isFirstLoad = false;
        productIds = getIntent().getStringExtra("productIds");
        courseParam = getIntent().getStringExtra("courseParam");
        // A missing payType or course id becomes "" so that later string comparisons such as
        // "2".equals(payType) and the outgoing URL parameters never see null.
        payType = getIntent().getStringExtra("payType") == null ? "" : getIntent().getStringExtra("payType");
        courseIds = getIntent().getStringExtra("courseids") == null ? "" : getIntent().getStringExtra("courseids");
        fromType = AppPermission.nullToEmpty(getIntent().getStringExtra("fromType"));
        // Starts the asynchronous address fetch; its result, not this method's return value,
        // decides what the web view shows.
        loadAddressPage();
        return "";
    }

    private void loadAddressPage() {
        showLoading(getResources().getString(R.string.global_loading));
        // Course-page orders request their address with the NEW constant, and all other orders use
        // the standard one.
        String params = ShoppingConstants.CONFIRM_ORDER_URL;
        if (isFromCoursePage) {
            params = ShoppingConstants.CONFIRM_ORDER_NEW_URL;
        }
        ShoppingApi.getInstance().getAddressByCode(params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each subscription is tracked so disposeAll can cancel it.
                addDisposable(d);
            }

            @Override
            public void onNext(Object t) {
                // The response is treated as a String. An empty response only dismisses the
                // loading dialog and loads nothing.
                String response = (String) t;
                dismissLoading();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JsonParser2 jsonParser = JsonParser2.getInstance();
                        H5AddressBean address = jsonParser.parse(H5AddressBean.class, response);
                        String url;
                        if (isFromCoursePage) {
                            // Course orders append parameters built from courseParam, while
                            // product orders append payType and productIds.
                            url = AppPermission.appendParams(address.getResult(),
                                    ShoppingApi.getInstance().buildCourseParams(courseParam));
                        } else {
                            url = AppPermission.appendParams(address.getResult(),
                                    ShoppingApi.getInstance().buildOrderListParams(payType, productIds));
                        }
                        if (!url.startsWith("http")) {
                            url = "http:" + url;
                        }
                        Logger.log(LOG_TAG, "url:" + url);
                        if (webView != null) {
                            webView.loadUrl(url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppSync.showToast(ConfirmOrderH5Act.this, R.string.param_error);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                // The error message is shown as a toast only when a throwable is present; the
                // loading dialog is dismissed either way.
                if (e != null) {
                    AppSync.showToast(ConfirmOrderH5Act.this, e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onSuccess() {
        AppSync.showTimedToast(getApplicationContext(), "充值成功", Toast.LENGTH_LONG);
        dismissLoading();
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onFailure() {
        dismissLoading();
        AppSync.showTimedToast(getApplicationContext(), "充值失败", Toast.LENGTH_LONG);
    }

    /**
     * 费用为零的订单，弹窗让用户确认完成支付
     */
    private void showFreePayDialog(String payDesc) {
        // The dialog is shown before its views are filled in. The description is set in an 18 dip
        // span, and an empty or null description becomes "".
        final ExitDialog dialog = new ExitDialog(this, false);
        dialog.show();
        ExitDialog.ExitView exitView = dialog.getExitView();
        if (TextUtils.isEmpty(payDesc)) {
            payDesc = "";
        }
        SpannableString richMessage = new SpannableString(payDesc);
        richMessage.setSpan(new AbsoluteSizeSpan(18, true), 0, payDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        exitView.messageText.setText(richMessage);
        exitView.confirmText.setText("完成支付");
        exitView.cancelText.setText("取消");
        exitView.cancelText.setTextColor(Color.parseColor("#000000"));
        exitView.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling routes through payState(0), which finishes this page and reopens the
                // confirm order page unless payType is "2".
                dialog.cancel();
                // 取消支付，返回页面
                runOnUiThread(this::onCancelPay);
            }

            private void onCancelPay() {
                payState(0);
            }
        });

        // 发送支付请求
        dialog.setExitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the dialog and runs the payment task for the zero-amount
                // order.
                dialog.cancel();
                startPayment();
            }
        });

    }

    /**
     * 未支付时对话框
     */
    private void showExitDialog() {
        final ExitDialog dialog = new ExitDialog(this);
        dialog.show();
        ExitDialog.ExitView exitView = dialog.getExitView();

        String message = getString(R.string.cheapter_info_no_wait);
        SpannableString richMessage = new SpannableString(message);
        richMessage.setSpan(new AbsoluteSizeSpan(18, true), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The cancel button leaves the activity, while the confirm button only closes the dialog
        // so the user stays on the order.
        exitView.messageText.setText(message);
        exitView.confirmText.setText(getString(R.string.continue_buy));
        exitView.cancelText.setText(getString(R.string.go_no_reason));
        exitView.cancelText.setTextColor(Color.parseColor("#000000"));
        exitView.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        dialog.setExitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * 支付
     */
    private void startPayment() {
        showLoading(getResources().getString(R.string.global_loading));
        // The runner queries the payment result for the current payType, courseIds, user id and
        // orderId. The loading dialog stays up until one of the listener callbacks dismisses it.
        PayTaskRunner taskRunner = new PayTaskRunner(
                new PayResultQuery(payType, courseIds, AppState.getUid(), orderId, this));
        taskRunner.setListener(new PayTaskRunner.Listener() {
            @Override
            public void onSuccess() {
                // Both outcomes are posted to the UI thread because they dismiss dialogs, show
                // toasts and may start activities.
                runOnUiThread(this::showPaySuccess);
            }

            private void showPaySuccess() {
                dismissLoading();
                AppSync.showTimedToast(getApplicationContext(), getResources().getString(R.string.buy_pay_success),
                        Toast.LENGTH_LONG);
                // Success marks the result and leads through payState(1) to the finished-order
                // page. Failure leads to payState(0).
                payResult = 1;
                payState(1);
            }

            @Override
            public void onFailure() {
                runOnUiThread(this::showPayError);
            }

            private void showPayError() {
                dismissLoading();
                AppSync.showTimedToast(getApplicationContext(), getResources().getString(R.string.buy_pay_error),
                        Toast.LENGTH_LONG);
                payState(0);
            }
        });
        taskRunner.execute();
    }

    // 邮寄方式
    @Subscriber(tag = "shopping_Mail_type")
    private void selectedMailType(MailType mailType) {
        // Delivery-mode result: the chosen mode is copied into a RetSendWayEntity and passed to
        // the page's retSendWay function as a JSON object literal.
        if (webView == null) {
            return;
        }
        RetSendWayEntity entity = new RetSendWayEntity();
        entity.setMoney(mailType.getGraduatedPrice());
        entity.setSendTypeID(mailType.getSendTypeId());
        entity.setSendTypeName(mailType.getSendTypeName());
        String json = new Gson().toJson(entity);
        webView.loadUrl("javascript:retSendWay(" + json + ")");
    }

    @Subscriber(tag = "shopping_Mail_type")
    private void selectedMailType(String mailType) {
        if (webView == null) {
            return;
        }
        // A String posted on the same tag carries no selection, so the whole page is reloaded
        // instead.
        webView.reload();
    }

    // 编辑或选择地址
    @Subscriber(tag = "shopping_MailAddress")
    private void selectedMailAddress(MailAddress mailAddress) {
        if (webView == null) {
            return;
        }
        // Address result: the name, phone, full address and id are serialised and handed to the
        // page's retPostHis function.
        RetPostHisEntity entity = new RetPostHisEntity();
        entity.setAddress(mailAddress.getFullAddress());
        entity.setPhone(mailAddress.getMobile());
        entity.setPostHisID(mailAddress.getPostHisID());
        entity.setUseName(mailAddress.getFullName());
        String json = new Gson().toJson(entity);
        webView.loadUrl("javascript:retPostHis(" + json + ")");
    }

    // 自取点
    @Subscriber(tag = "shopping_curstomer_pick_up")
    private void editNamePhone(RetPostHisPickUpEntity entity) {
        if (webView == null) {
            return;
        }
        // The pick-up entity is serialised as-is and sent to the same retPostHis function that
        // mail addresses use.
        String json = new Gson().toJson(entity);
        webView.loadUrl("javascript:retPostHis(" + json + ")");

    }

    @Subscriber(tag = "shopping_curstomer_pick_up")
    private void editNamePhone(String entity) {
        if (webView != null) {
            webView.reload();
        }
    }

    @Subscriber(tag = "shopping_MailAddress")
    private void selectedMailAddress(String address) {
        if (webView != null) {
            // For course-page orders the whole page reloads. Otherwise the page's reloadAddress is
            // called with the saved returnData, where a null value becomes the text "null".
            if (isFromCoursePage) {
                webView.reload();
            } else {
                webView.loadUrl("javascript:reloadAddress(" + toJsStringLiteral(String.valueOf(returnData)) + ")");
            }
        }
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder("'");
        for (char c : value.toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                // toHexString of a char yields at most four digits, so the substring pads with
                // zeros: '-' gives "2d", which becomes "002d".
                sb.append("\\u").append("0000".substring(hex.length())).append(hex);
            }
        }
        return sb.append('\'').toString();
    }

    @Subscriber(tag = "shopping_Coupon")
    private void selectedCoupon(String coupon) {
        if (webView == null) {
            return;
        }
        webView.reload();
    }

    /**
     * 订单支付状态监听
     */
    @Subscriber(tag = "shopping_pay_state")
    private void payState(int state) {
        switch (state) {
            // State 0 (cancelled or failed) finishes this page. Unless payType is "2", it records
            // the current web URL and opens the confirm order page.
            case 0:
                finish();
                if (!"2".equals(payType)) {
                    try {
                        if (webView != null) {
                            OrderCommonWebActivity.lastUrl = webView.getUrl();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    OrderCommonWebActivity.openConfirmOrder(this, orderId, payType, courseIds);
                }
                break;
            case 1:
                // State 1 (paid) opens the finished-order page and finishes.
                navigateToOrderPage();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key shows the exit dialog on the confirm page without checking
        // payType, and returns without calling super so the default back handling does not run.
        String url = webView.getUrl();
        String pageUrl = extractUrlPath(url);
        if (keyCode == KeyEvent.KEYCODE_BACK && ORDER_CONFIRM_URL.equals(pageUrl)) {
            showExitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public String extractUrlPath(String url) {
        // Empty input returns "". A URL without a '?' returns null, so
        // ORDER_CONFIRM_URL.equals(...) is false for it.
        if (!AppPermission.isNotEmpty(url)) {
            return "";
        }
        String[] split = url.split("[?]");
        return (url.length() > 0 && split.length > 1 && split[0] != null) ? split[0] : null;
    }

    public void addDisposable(Disposable subscription) {
        // A null or already-disposed container is replaced, so a subscription is never added to a
        // disposed container.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }

        disposables.add(subscription);
    }

    public void disposeAll() {
        // The container is nulled after disposal, and addDisposable creates a fresh one if a
        // request starts later.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
    }

}
