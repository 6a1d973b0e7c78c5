/*
 * Builds an Alipay order string when AlipayHelper asks for one. It waits for the login SID
 * callback, then sends a GET request with the amount, pay type, hbFqNum, isFrontMoney, course ids,
 * mxSellerPercent and order id, and passes the server's signBack to the PayHandler. Each failure
 * path handled here ends in handler.sendSignError: an SID error, a reply whose code is not "1", or
 * a request error. The constructor stores the request fields, and they are read only inside the
 * success callback.
 */
package com.pritaren.postgraduate.shopping.pay;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.obdera.log.Logger;
import com.obdera.dlconfig.base.util.DebugSwitch;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.task.BaseTask;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.helper.AppSync;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.i.alipay.AlipayHelper;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.ILoginSIDProvider;
import com.pritaren.postgraduate.shopping.api.request.PayRequestFactory;
import com.pritaren.postgraduate.shopping.api.request.PayType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayTask implements AlipayHelper.OrderCallback {
    private Context context;
    /**
     * These strings go into the request unchanged, while payType is turned into text with
     * String.valueOf, so 2 is sent as "2".
     */
    private String totalFee, hbFqNum, isFrontMoney, mxSellerPercent, courseIds, orderId;
    private int payType = 0;


    public AlipayTask(Context context, String hbFqNum, String totalFee, int payType, String isFrontMoney, String courseIds,String mxSellerPercent,String orderId) {
        this.hbFqNum = hbFqNum;
        this.totalFee = totalFee;
        this.context = context;
        this.payType = payType;
        this.isFrontMoney = isFrontMoney;
        this.courseIds = courseIds;
        this.mxSellerPercent = mxSellerPercent;
        this.orderId = orderId;
    }

    @Override
    public void onOrderReady(final AlipayHelper.PayHandler handler) {
        // If the router has no ILoginSIDProvider, the method returns without calling the handler,
        // so the helper gets neither an order string nor an error.
        Router router = Router.Companion.getInstance();
        ILoginSIDProvider iLoginSIDProvider = router.getService(ILoginSIDProvider.class);
        if (null != iLoginSIDProvider) {
            iLoginSIDProvider.registerSidCallback(new ILoginSIDProvider.SidCallback() {
                @Override
                public void onSidError(String errorMsg) {
                    if (DebugSwitch.isDebug()) {
                        AppSync.showMessage(context, "error:" + errorMsg, Toast.LENGTH_LONG);
                    }
                    handler.sendSignError();
                }

                @Override
                public void onSidSuccess() {
                    // All addParam calls must run before buildRequestUrl, because the URL is built
                    // from the parameters already added to this RequestType.
                    RequestType requestType = PayType.AilPay;
                    requestType.addParam("totalFee", totalFee);
                    requestType.addParam("type", String.valueOf(payType));
                    requestType.addParam("hbFqNum", hbFqNum);
                    requestType.addParam("isfrontMoney", isFrontMoney);
                    requestType.addParam("courseids", courseIds);
                    requestType.addParam("mxSellerPercent", mxSellerPercent);
                    requestType.addParam("orderID", orderId);
                    final String URL = PayRequestFactory.getInstance().buildRequestUrl(requestType);
                    // The empty-string substitution keeps a null URL from being passed to Log.v.
                    Log.v("Alipay", URL == null ? "" : URL);
                    JsonGetRequest jsonGetRequest = new JsonGetRequest(URL);
                    BaseVolleyApplication.getInstance().addToRequestQueueRx(jsonGetRequest, new BaseTask() {

                        @Override
                        public void handleResponse(String result) {
                            Log.v("Alipay", result == null ? "" : result);
                            // parseResult reduces the body to code "1" plus signBack, or to code
                            // "0" for anything else, including a body that is not JSON.
                            Map<String, String> resultMap = parseResult(result);
                            if ("1".equals(resultMap.get("code"))) {
                                String signBack = resultMap.get("signBack");
                                handler.sendOrderString(signBack);
                            } else {
                                // The body is parsed a second time only to read msg for the toast.
                                // A missing msg, a non-JSON body or a null body throws here and is
                                // only printed, and sendSignError still runs afterwards.
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String error_msg = jsonObject.getString("msg").trim();
                                    AppSync.showMessage(context, error_msg, Toast.LENGTH_LONG);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                handler.sendSignError();
                            }

                        }

                        @Override
                        public void onError(Throwable t) {
                            Logger.log("Alipay", t == null ? "err" : t.getMessage());
                            handler.sendSignError();
                        }
                    });
                }
            });
        }
    }

    /**
     * A null input returns an empty map, so get("code") is null and the caller takes the error
     * branch. Example: {"code":"1","signBack":"abc"} gives code=1 and signBack=abc. For
     * {"code":"1"} with no signBack, code=1 is put first, then getString throws, and the catch
     * overwrites code with 0.
     */
    private Map<String, String> parseResult(String result) {
        Map<String, String> resultMap = new HashMap<String, String>();
        if (result == null) {
            return resultMap;
        }
        JSONObject jo = null;
        try {
            jo = new JSONObject(result);
            if ("1".equals(jo.getString("code"))) {
                resultMap.put("code", "1");
                resultMap.put("signBack", jo.getString("signBack"));
            } else {
                resultMap.put("code", "0");
            }
        } catch (JSONException e) {
            resultMap.put("code", "0");
        }
        return resultMap;
    }
}
