/*
 * Starts a WeChat payment. pay checks the context and app id, creates an IWXAPI, confirms that
 * WeChat is installed and that its supported API level reaches a fixed minimum, and registers the
 * app. It then calls ShoppingApi.submitPayment and passes the PayReq parsed from the reply's
 * result field to WeChat. The WxTaskCallback gets onWxReady before the submit call, and
 * onWxPayFinished once the reply or the error has been handled. When an early check returns,
 * neither listener method is called.
 */
package com.pritaren.postgraduate.shopping.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.framework.helper.AppSync;
import com.obdera.i.wxpay.WxPayParser;
import com.obdera.i.wxpay.WxTaskCallback;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.shopping.api.ShoppingApi;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatPayTask {
    private IWXAPI wxApi;
    /**
     * This is the text shown when the reply cannot be turned into a PayReq; it starts out empty.
     */
    String toastMessage = "";
    private static final String TAG = "WechatPayTask";
    private Context context;

    WxTaskCallback listener;
    private String appId;

    public WechatPayTask( Context context,String appId, WxTaskCallback listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    /**
     * params is read at index 0, 1 and 3 through 11, so a caller must pass at least twelve values,
     * and fewer throws ArrayIndexOutOfBoundsException. Index 2 is never read, because appId is
     * sent in that position.
     */
    public void pay(final String... params) {
        if (context == null || TextUtils.isEmpty(appId)) {
            LogUtil.log(TAG, "[WXTask]context==null||TextUtils.isEmpty(mAppId)");
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(context, appId);
        //检测微信下载
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            showToast(context.getResources().getString(R.string.not_install_wechat));
            return;
        }
        //检测版本
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            showToast(context.getResources().getString(R.string.sdk_not_support_wechat));
            return;
        }
        //注册到微信
        wxApi.registerApp(appId);
        // onWxReady fires after registration but before the server is asked for the order.
        if (listener != null) {
            listener.onWxReady();
        }
        ShoppingApi.getInstance().submitPayment(params[0],params[1],appId,params[3],params[4],params[5],params[6],params[7],params[8],params[9],params[10],params[11],
              new   Observer<Object>(){
                  @Override
                  public void onSubscribe(Disposable d) {

                  }
                  @Override
                  public void onNext(Object o) {
                      handleResult((String) o);
                  }

                  @Override
                  public void onError(Throwable e) {
                      if (listener != null) {
                          listener.onWxPayFinished();
                      }
                  }

                  @Override
                  public void onComplete() {

                  }

                  public void handleResult(String result) {
                      // An empty reply, a reply without result, or a JSON error skips sendReq but
                      // still goes on to onWxPayFinished.
                      if (!TextUtils.isEmpty(result)) {
                          JSONObject jsonObject = null;
                          try {
                              jsonObject = new JSONObject(result);
                              String code = jsonObject.optString("result");
                              if (!TextUtils.isEmpty(code)) {
                                  PayReq payReq = WxPayParser.parseJsonBody(code);
                                  if (payReq != null) {
                                      wxApi.sendReq(payReq);
                                  } else {
                                      AppSync.showMessage(context, toastMessage, Toast.LENGTH_SHORT);
                                      LogUtil.log(TAG, "onPostExecute:payReq = null!");
                                  }
                              }
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                      }
                      // This runs whether or not sendReq was called, so it marks the end of this
                      // step rather than a successful payment.
                      if (listener != null) {
                          listener.onWxPayFinished();
                      }
                  }
              });
    }

    /**
     * The toast is shown only when context is an Activity, and is posted to that Activity's UI
     * thread; with any other Context, the message is dropped.
     */
    private void showToast(final String message) {
        if (context != null && context instanceof Activity)
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppSync.showMessage(context, message, Toast.LENGTH_SHORT);
                }
            });
    }


}
