/*
 * Runs an Alipay payment in two background stages that both report to one main-looper PayHandler.
 * requestOrder lets the OrderCallback build a signed order off the main thread and hand it back
 * through sendOrderString or sendSignError. pay then runs PayTask.payV2 on a second thread and
 * dispatches the raw result map. processMessage turns message codes 10, 11, 1 and 2 into
 * PayCallback calls, a pay start or a toast. setListener must be called before messages arrive,
 * because processMessage returns false and does nothing while listener is null.
 */
package com.obdera.i.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.log.Logger;
import com.obdera.pay.R;
import com.obdera.pay.message.PayMessages;

import java.util.Map;

/**
 * 支付宝support lib  调用帮助类
 */
public class AlipayHelper {
    private static final String TAG = "AlipayHelper";
    /**
     * Needed by PayTask, by every string lookup in processMessage and by the toast, so it must
     * stay non-null while a payment is running.
     */
    private Activity activity;

    private PayCallback listener;
    private OrderCallback orderCallback;
    private PayHandler handler;

    public AlipayHelper(Activity act, OrderCallback callback) {
        activity = act;
        orderCallback = callback;
        // The anonymous callback reads the handler field when a message arrives, not when it is
        // built, and by then the constructor has assigned it. Each message is handed to
        // processMessage.
        handler = new PayHandler(this, Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return handler.processMessage(msg);
            }
        });
    }

    // 请求订单的线程
    public void requestOrder() {
        // onOrderReady runs on a new plain thread, so an implementation may block, for example on
        // a network call. The PayHandler it receives is its only way back into processMessage.
        new Thread() {
            @Override
            public void run() {// 避免在主线程中执行
                if (orderCallback != null) {
                    orderCallback.onOrderReady(handler);
                }
            }
        }.start();
    }

    /**
     * Reached only from message code 11 with a non-empty order string. payV2 blocks, so it gets
     * its own thread.
     */
    protected void pay(final String orderString) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderString, true);
                Logger.d(TAG, "得到result");
                // Code 1 carries the raw result map, which is parsed into a PayResult only inside
                // processMessage.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.dispatch(msg);
                Logger.d(TAG, "发送result");
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void setListener(PayCallback listener) {
        this.listener = listener;
    }

    public interface OrderCallback {
        void onOrderReady(AlipayHelper.PayHandler handler);
    }


    /**
     * Holds a back-reference to its helper and reads the helper's private listener and activity.
     * The message codes it builds here must match the cases in processMessage.
     */
    public static final class PayHandler extends MessageDispatcher {
        private AlipayHelper alipayHelper;

        public PayHandler(AlipayHelper alipayHelper, Looper looper, Handler.Callback callback) {
            super(looper, callback);
            this.alipayHelper = alipayHelper;
        }

        /**
         * Code 11 starts the payment; an empty or null order string becomes an error callback.
         */
        public void sendOrderString(String orderString) {
            Message message = Message.obtain();
            message.what = 11;
            message.obj = orderString;
            dispatch(message);
        }

        /**
         * Code 10 carries no payload and always reports pay_get_sign_failed.
         */
        public void sendSignError() {
            Message message = Message.obtain();
            message.what = 10;
            dispatch(message);
        }

        public boolean processMessage(Message msg) {
            // A missing listener or activity makes every message code, success results included,
            // return false without any callback.
            if (alipayHelper == null || alipayHelper.listener == null || alipayHelper.activity == null) {
                return false;
            }
            switch (msg.what) {
                case 10: {
                    // 请求订单返回的签名为空
                    if (alipayHelper.listener != null) {
                        alipayHelper.listener.onPayError(alipayHelper.activity.getString(R.string.pay_get_sign_failed));
                    }
                    return true;
                }
                case 11: {
                    // 拿到了签名收的订单号。可以调起支付宝了。
                    String orderString = (String) msg.obj;
                    if (!TextUtils.isEmpty(orderString)) {
                        alipayHelper.pay(orderString);
                    } else {
                        if (alipayHelper.listener != null) {
                            alipayHelper.listener.onPayError(alipayHelper.activity.getString(R.string.transaction_number_empty));
                        }
                    }
                    return true;
                }
                case 1: {// 支付宝的支付结果
                    Logger.d(TAG, "解析result");
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // The status is compared as a string, so a missing or non-matching status
                    // takes the error branch.
                    if (TextUtils.equals(resultStatus, "9000")) {// 支付成功
                        Logger.d(TAG, "成功");
                        if (alipayHelper.listener != null) {
                            alipayHelper.listener.onPaySuccess();
                        }
                    } else {
                        if (alipayHelper.listener != null) {
                            // Any other status is turned into user text by PayMessages, for
                            // example a cancel code becomes its own message.
                            alipayHelper.listener.onPayError(PayMessages.getPayMessage(alipayHelper.activity, resultStatus));
                        }
                    }
                    return true;
                }
                case 2: {
                    // Nothing in this class sends code 2. Whoever does must put a value in obj
                    // that can be appended to the pay_check_result text.
                    ToastUtils.showShort(alipayHelper.activity, alipayHelper.activity.getString(R.string.pay_check_result) + msg.obj);
                    return true;
                }
            }
            // Unknown codes return false, leaving the message unhandled.
            return false;
        }
    }

    public interface PayCallback {

        void onPaySuccess();

        void onPayError(String msg);

    }
}
