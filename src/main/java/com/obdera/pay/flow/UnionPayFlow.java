/*
 * Drives a UnionPay payment that begins by fetching a transaction number. requestUnionPay,
 * requestMiPay and requestHuaweiPay each set mode, show a spinner and pass the MessageHandler to
 * the Starter. The Starter is expected to answer with sendTransactionNumber or
 * sendTransactionNumberFailed. handlePayMessage then either reports the error or launches the SDK
 * payment that matches mode. The SDK's returned Intent is handled by handleResult.
 * checkSePayAvailability separately asks the SDK which device wallet is present and reports it as
 * message 12. All outcomes reach the PayListener.
 */
package com.obdera.pay.flow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obdera.dlconfig.base.util.DialogUtil;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.log.Logger;
import com.obdera.pay.PayStringIds;
import com.obdera.pay.channel.PayChannels;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;
import com.unionpay.UPSEInfoResp;

/**
 * 类描述:流程是从获取交易号开始
 */
public class UnionPayFlow {

    public static final String TAG = "UnionPayFlow";

    /**
     * Stored only by the start* methods after a non-empty number arrives, and read by
     * launchUnionPay.
     */
    private String transactionNumber;
    // -1:未检查 0:其他 1:小米付 2:华为付
    private int seType = -1;
    // 0:银联 1:小米付 2:华为付
    private int mode = 0;
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Shared by every request and by checkSePayAvailability, so all of their results arrive
     * through handlePayMessage.
     */
    private MessageHandler handler;


    public interface Starter {
        void start(MessageHandler handler);
    }
    private Starter starter;

    public interface PayListener {
        /**
         * 支付成功后的回调
         */
        void onPaySuccess();

        /**
         * 支付失败后的回调
         */
        void onPayError(String error);

        /**
         * 获取支付渠道类型
         */
        void onSeTypeResult(int seType);
    }

    private PayListener listener;

    public UnionPayFlow(Activity activity, Starter starter) {
        this.activity = activity;
        this.starter = starter;
        // The callback returns false after handling the message, so Android also offers the
        // message to the handler's own handleMessage.
        handler = new MessageHandler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                handlePayMessage(msg);
                return false;
            }
        });
    }

    /**
     * 获取交易号
     */
    public void requestUnionPay() {
        // mode must be set before starter.start, because handlePayMessage reads it only when
        // message 11 arrives. If two requests overlap, the later mode wins.
        mode = 0;
        if (starter != null) {
            String loading = activity != null ? activity.getString(PayStringIds.Strings.pay_loading) : "";
            showProgress(loading);
            starter.start(handler);
        }
    }

    /**
     * 获取华为付交易号
     */
    public void requestHuaweiPay() {
        mode = 2;
        if (starter != null) {
            String loading = activity != null ? activity.getString(PayStringIds.Strings.pay_loading) : "";
            showProgress(loading);
            starter.start(handler);
        }
    }

    /**
     * 获取小米付交易号
     */
    public void requestMiPay() {
        mode = 1;
        if (starter != null) {
            String loading = activity != null ? activity.getString(PayStringIds.Strings.pay_loading) : "";
            showProgress(loading);
            starter.start(handler);
        }
    }


    /**
     * 检查华为和小米的支持类型
     */
    public void checkSePayAvailability() {
        // The SDK reports its answer through the callback, not through ret, which is only logged.
        // An exception thrown here is mapped to seType 0 and reported in the same way.
        try {
            int ret = UPPayAssistEx.getSEPayInfo(activity, new UPQuerySEPayInfoCallback() {
                @Override
                public void onResult(String SEName, String seType, int cardNumbers, Bundle extra) {
                    Logger.log(TAG, "checkAndroidPay onResult [SEName: " + SEName + " seType: " + seType + " cardNumbers: " + cardNumbers);
                    // Example: when the SDK's seType string equals the MiPay channel's value,
                    // seType becomes 1 and sendSeType(1) delivers message 12 with obj 1 to
                    // onSeTypeResult.
                    if (PayChannels.PayChannel.MiPay.getSeType().equals(seType)) {
                        UnionPayFlow.this.seType = 1;
                    } else if (PayChannels.PayChannel.HuaweiPay.getSeType().equals(seType)) {
                        UnionPayFlow.this.seType = 2;
                    } else {
                        UnionPayFlow.this.seType = 0;
                    }
                    handler.sendSeType(UnionPayFlow.this.seType);
                }

                @Override
                public void onError(String SEName, String seType, String errorCode, String errorDesc) {
                    Logger.log(TAG, "checkAndroidPay onError [SEName: " + SEName + " seType: " + seType + " errorCode: " + errorCode + " errorDesc: " + errorDesc + "]");
                    UnionPayFlow.this.seType = 0;
                    handler.sendSeType(UnionPayFlow.this.seType);
                }
            });
            if (UPSEInfoResp.SUCCESS == ret) {
                Logger.log(TAG, "checkAndroidPay success");
            } else {
                Logger.log(TAG, "checkAndroidPay failed");
            }
        } catch (Exception e) {
            seType = 0;
            handler.sendSeType(seType);
        }
    }

    /**
     * 处理银联的回调
     */
    public void handleResult(Intent data) {
        // The spinner is dismissed first, so it closes whatever the Intent holds.
        dismissProgress();
        if (data == null || data.getExtras() == null) {
            if (listener != null) {
                listener.onPayError("");
            }
            return;
        }
        // Only "success", "fail" and "cancel" (case-insensitive) call the listener. An empty or
        // unknown pay_result returns without any callback.
        String msg = data.getExtras().getString("pay_result");
        if (!TextUtils.isEmpty(msg)) {
            if (msg.equalsIgnoreCase("success")) {
                if (listener != null) {
                    listener.onPaySuccess();
                }
            } else if (msg.equalsIgnoreCase("fail")) {
                if (listener != null) {
                    listener.onPayError("");
                }
            } else if (msg.equalsIgnoreCase("cancel")) {
                if (listener != null) {
                    String error = activity != null ? activity.getString(PayStringIds.Strings.pay_cancel) : "";
                    listener.onPayError(error);
                }
            }
        }
    }


    private void launchUnionPay() {
        // Uses the stored transactionNumber, so it must run only after startUnionPay has assigned
        // it.
        int ret = UPPayAssistEx.startPay(activity, null, null, transactionNumber, "00");
        Logger.log(TAG, "startPay return:ret=" + ret);
    }

    /**
     * Codes 10 and 11 come from the transaction-number request and close the spinner. Codes 20 and
     * 21 report transaction verification. Code 12 carries the seType as an Integer in obj. Every
     * code returns true.
     */
    public boolean handlePayMessage(Message msg) {
        switch (msg.what) {
            // 获取交易号失败
            case 10:
                dismissProgress();
                if (listener != null) {
                    String error = activity != null ? activity.getString(PayStringIds.Strings.get_transaction_number_failed) : "";
                    listener.onPayError(error);
                }
                break;
            // 获取交易号成功
            case 11:
                dismissProgress();
                // Example: after requestMiPay (mode 1), sendTransactionNumber("abc") arrives as
                // case 11 and calls startMiPay("abc"), which starts an SE payment with the MiPay
                // seType. A mode value other than 0, 1 or 2 launches nothing.
                switch (mode) {
                    case 0:
                        startUnionPay(msg.obj);
                        break;
                    case 1:
                        startMiPay(msg.obj);
                        break;
                    case 2:
                        startHuaweiPay(msg.obj);
                        break;
                }
                break;
            // 交易验证成功
            case 21:
                if (listener != null) {
                    listener.onPaySuccess();
                }
                break;
            // 交易验证失败
            case 20:
                if (listener != null) {
                    String error = activity != null ? activity.getString(PayStringIds.Strings.transaction_verify_failed) : "";
                    listener.onPayError(error);
                }
                break;
            // 支付渠道类型
            case 12:
                if (listener != null) {
                    listener.onSeTypeResult((Integer) msg.obj);
                }
                break;
        }
        return true;
    }


    private void startHuaweiPay(Object obj) {
        // obj is cast to String, so message 11 must carry a String or null. Null or empty is
        // reported as transaction_number_empty instead of starting a payment.
        String number = (String) obj;
        if (!TextUtils.isEmpty(number)) {
            transactionNumber = number;
            startSePay(number, PayChannels.PayChannel.HuaweiPay.getSeType());
        } else {
            if (listener != null) {
                String error = activity != null ? activity.getString(PayStringIds.Strings.transaction_number_empty) : "";
                listener.onPayError(error);
            }
        }
    }

    /**
     * Shared by the MiPay and HuaweiPay paths, which differ only in the seType string passed to
     * the SDK. The return code is only logged.
     */
    private void startSePay(String number, String seType) {
        int ret = UPPayAssistEx.startSEPay(activity, null, null, number, "00", seType);
        Logger.log(TAG, "startSEPay return:ret=" + ret);
    }

    private void startMiPay(Object obj) {
        String number = (String) obj;
        if (!TextUtils.isEmpty(number)) {
            transactionNumber = number;
            startSePay(number, PayChannels.PayChannel.MiPay.getSeType());
        } else {
            if (listener != null) {
                String error = activity != null ? activity.getString(PayStringIds.Strings.transaction_number_empty) : "";
                listener.onPayError(error);
            }
        }
    }

    private void startUnionPay(Object obj) {
        String number = (String) obj;
        if (!TextUtils.isEmpty(number)) {
            transactionNumber = number;
            launchUnionPay();
        } else {
            if (listener != null) {
                String error = activity != null ? activity.getString(PayStringIds.Strings.transaction_number_empty) : "";
                listener.onPayError(error);
            }
        }
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    /**
     * Posted to the UI thread because handleResult and handlePayMessage may be called from
     * elsewhere. Unlike the string lookups, this dereferences activity without a check, so it
     * requires a non-null activity.
     */
    public void dismissProgress() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    DialogUtil.dismiss(progressDialog);
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * Any dialog that is still open is dismissed before the new one is created. Repeated requests
     * therefore leave only one spinner, and progressDialog always refers to it.
     */
    public void showProgress(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    DialogUtil.dismiss(progressDialog);
                    progressDialog = null;
                }
                progressDialog = createProgressDialog(message);
                DialogUtil.show(progressDialog);
            }
        });
    }

    private ProgressDialog createProgressDialog(String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so it stays until dismissProgress runs on a result or an
        // error.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Packs results as messages with codes that handlePayMessage understands: 10 for no
     * transaction number, 11 for a transaction number in obj, and 12 for an seType in obj.
     */
    public static final class MessageHandler extends MessageDispatcher {

        /**
         * 创建Handler
         */
        public MessageHandler(Looper looper, Handler.Callback callback) {
            super(looper, callback);
        }

        public void sendSeType(int seType) {
            Message msg = Message.obtain();
            msg.what = 12;
            // The int is boxed to an Integer here, which matches the (Integer) cast in
            // handlePayMessage case 12.
            msg.obj = seType;
            dispatch(msg);
        }

        /**
         * 任务执行成功
         */
        public void sendTransactionNumber(String transactionNumber) {
            Message msg = Message.obtain();
            msg.what = 11;
            msg.obj = transactionNumber;
            dispatch(msg);
        }

        /**
         * 任务执行失败
         */
        public void sendTransactionNumberFailed() {
            Message msg = Message.obtain();
            msg.what = 10;
            dispatch(msg);
        }
    }
}
