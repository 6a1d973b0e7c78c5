/*
 * Gets a UnionPay transaction number for UnionPayFlow. The constructor looks up the login provider
 * once, and the setters can replace unionFqNum, payMoney and androidPayType before start runs.
 * start waits for the SID callback, then sends a GET request with these fields. A reply that
 * passes AppPermission.isValidResponse is parsed: code "1" gives tranNum and stores exterNalId in
 * externalId, and other codes show a toast. Any parsed reply then leads to sendTransactionNumber.
 * SID errors, invalid replies, JSON errors and request errors call sendTransactionNumberFailed
 * instead.
 */
package com.pritaren.postgraduate.shopping.pay;

import android.content.Context;
import android.widget.Toast;

import com.obdera.dlconfig.base.util.DebugSwitch;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.task.BaseTask;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.kt.router.Router;
import com.obdera.pay.flow.UnionPayFlow;
import com.obdera.router.login.provider.ILoginSIDProvider;
import com.pritaren.postgraduate.shopping.api.request.PayRequestFactory;
import com.pritaren.postgraduate.shopping.api.request.PayType;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayTask implements UnionPayFlow.Starter {
    private ILoginSIDProvider loginProvider;
    private Context context;
    private String orderId, unionFqNum, payMoney, isFrontMoney, courseIds, mxSellerPercent;
    /**
     * Set only when a reply has code "1", and otherwise left at its earlier value (null at first).
     * It can hold "" when the reply has no exterNalId.
     */
    protected String externalId;

    /**
     * The constructor does not take this value, so if setAndroidPayType is not called before
     * start, addParam receives null for androidPayType.
     */
    private String androidPayType;

    public void setAndroidPayType(String androidPayType) {
        this.androidPayType = androidPayType;
    }

    public void setUnionFqNum(String unionFqNum) {
        this.unionFqNum = unionFqNum;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public UnionPayTask(Context context, String mxSellerPercent, String orderId, String unionFqNum, String payMoney, String isFrontMoney, String courseIds) {
        this.mxSellerPercent = mxSellerPercent;
        this.orderId = orderId;
        this.unionFqNum = unionFqNum;
        this.payMoney = payMoney;
        this.context = context;
        this.isFrontMoney = isFrontMoney;
        this.courseIds = courseIds;
        Router router = Router.Companion.getInstance();
        // The provider is looked up once here, so start uses whatever the router returned at
        // construction.
        loginProvider = router.getService(ILoginSIDProvider.class);
    }

    @Override
    public void start(final UnionPayFlow.MessageHandler handler) {
        // With no provider, start sends no request and the handler is never called.
        if (null != loginProvider) {
            loginProvider.registerSidCallback(new ILoginSIDProvider.SidCallback() {
                @Override
                public void onSidError(String errorMsg) {
                    if (DebugSwitch.isDebug()) {
                        AppSync.showMessage(context, "error:" + errorMsg, Toast.LENGTH_LONG);
                    }
                    handler.sendTransactionNumberFailed();
                }

                @Override
                public void onSidSuccess() {
                    RequestType requestType = PayType.UnionPay;
                    requestType.addParam("orderID", orderId);
                    requestType.addParam("unionFqNum", unionFqNum);
                    requestType.addParam("payMoney", payMoney);
                    requestType.addParam("isfrontMoney", isFrontMoney);
                    requestType.addParam("courseids", courseIds);
                    requestType.addParam("androidPayType", androidPayType);
                    final String URL = PayRequestFactory.getInstance().buildRequestUrl(requestType);
                    JsonGetRequest jsonGetRequest = new JsonGetRequest(URL);
                    BaseVolleyApplication.getInstance().addToRequestQueueRx(jsonGetRequest, new BaseTask() {
                        @Override
                        public void handleResponse(String result) {
                            if (AppPermission.isValidResponse(result)) {
                                String tranNum = null;
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String code = jsonObject.getString("code").trim();
                                    if ("1".equals(code)) {
                                        // optString lets a code "1" reply without tranNum deliver
                                        // "" instead of failing.
                                        tranNum = jsonObject.optString("tranNum", "");
                                        externalId = jsonObject.optString("exterNalId", "");
                                    } else if ("-9".equals(code)) {
                                        AppSync.showMessage(context, "登陆信息过期,请重新登陆!", Toast.LENGTH_LONG);
                                    } else if ("-1".equals(code)) {
                                        AppSync.showMessage(context, "对外订单失败!", Toast.LENGTH_LONG);
                                    } else {
                                        AppSync.showMessage(context, jsonObject.getString("msg"), Toast.LENGTH_LONG);
                                    }
                                } catch (JSONException e) {
                                    handler.sendTransactionNumberFailed();
                                    return;
                                }
                                // This line is reached for every parsed code, so a code other than
                                // "1" sends null as the transaction number.
                                handler.sendTransactionNumber(tranNum);
                            } else {
                                handler.sendTransactionNumberFailed();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            handler.sendTransactionNumberFailed();
                        }
                    });
                }
            });
        }
    }

};
