/*
 * Runs a WeChat payment as an AsyncTask. onPreExecute creates and registers the WeChat API on the
 * UI thread. doInBackground builds the order URL, fetches it and parses it. onPostExecute sends
 * the PayReq and signals the callback. execute expects five strings: url, key, appId, totalFee and
 * sid, passed in that order to buildOrderRequest. The wxApi set in onPreExecute is what
 * sendRequest later uses.
 */
package com.obdera.i.wxpay;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.log.Logger;
import com.obdera.pay.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayTask extends AsyncTask<String, Void, PayReq> {
    private Context context;
    private IWXAPI wxApi;
    private String appId;
    WxTaskCallback callback;

    public WxPayTask(Context context, String appId, WxTaskCallback callback) {
        this.context = context;
        this.appId = appId;
        this.callback = callback;
    }

    @Override
    protected PayReq doInBackground(String... params) {
        return doPayRequest(params);
    }


    @Override
    protected void onPostExecute(PayReq payReq) {
        sendRequest(payReq);

    }


    /**
     * Indexes 0 to 4 are read, so fewer than five arguments throws. The first four must be
     * non-empty, while sid may be empty.
     */
    protected PayReq doPayRequest(String... params) {
        if (TextUtils.isEmpty(params[0])
                || TextUtils.isEmpty(params[1])
                || TextUtils.isEmpty(params[2])
                || TextUtils.isEmpty(params[3])) {
            return null;
        }
        String url = WxHttpUtil.buildOrderRequest(params[0], params[1], params[2], params[3], params[4]);
        // A null URL from buildOrderRequest makes httpGet log and return null, which ends in a
        // null PayReq.
        String data = WxHttpUtil.httpGet(context, url);
        PayReq payReq = null;
        if (!TextUtils.isEmpty(data)) {
            Logger.d("WXPay", data);
            payReq = WxPayParser.parseDataPayReq(data);
        } else {
            Logger.e("WXPay", "doInBackground:payReq = null!");
        }
        return payReq;

    }

    @Override
    protected void onPreExecute() {
        if (context == null || TextUtils.isEmpty(appId)) {

            Logger.e("WXPay", "[WXTask]context==null||TextUtils.isEmpty(mAppId)");
            return;
        }

        wxApi = WXAPIFactory.createWXAPI(context, appId);
        // wxApi is assigned before this check, so it stays non-null even when WeChat is missing
        // and the method returns early.
        if ((wxApi == null) || !wxApi.isWXAppInstalled()) {
            ToastUtils.showShort(context, context.getString(R.string.install_wx_hint));

            return;
        }
        // The installed app's reported API level must reach this fixed threshold; below it, a
        // toast is shown and registration is skipped.
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 0x22000001;
        if (!isPaySupported) {
            ToastUtils.showShort(context, context.getString(R.string.install_wx_version_low_hint));
            return;
        }
        //先到微信注册，然后才能调起微信支付
        wxApi.registerApp(appId);
        // onWxReady fires only when every check above has passed.
        if (callback != null) {
            callback.onWxReady();
        }
    }

    protected void sendRequest(PayReq payReq) {
        // A request is sent only when parsing produced a PayReq and wxApi was created.
        if (payReq != null && wxApi != null) {
            wxApi.sendReq(payReq);
        } else {
            Logger.e("WXPay", "onPostExecute:payReq = null!");
        }
        // onWxPayFinished fires whether or not a request was sent, so it marks the end of the
        // task, not a successful payment.
        if (callback != null) {
            callback.onWxPayFinished();

        }
    }

}
