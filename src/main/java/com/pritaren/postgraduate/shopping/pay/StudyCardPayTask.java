/*
 * Charges an order to a study card for RechargeDialog. Once the login SID callback succeeds, it
 * sends a GET request with the card number and order id and returns the raw reply through the
 * MessageDispatcher. Results arrive as message codes: what=1 with the response string in obj for
 * any reply, and an empty message 0 for an SID error or a request error. The reply body is not
 * checked here, so whoever handles what=1 must decide from its contents whether the charge went
 * through.
 */
package com.pritaren.postgraduate.shopping.pay;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.obdera.dlconfig.base.util.DebugSwitch;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.task.BaseTask;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.helper.AppSync;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.kt.router.Router;
import com.obdera.pay.RechargeDialog;
import com.obdera.router.login.provider.ILoginSIDProvider;
import com.pritaren.postgraduate.shopping.api.request.PayRequestFactory;
import com.pritaren.postgraduate.shopping.api.request.PayType;

public class StudyCardPayTask implements RechargeDialog.RechargeCallback {
    @Override
    public void recharge(final Context context, final MessageDispatcher dispatcher, final String orderNo, final String userId, final String carNum) {
        Router router = Router.Companion.getInstance();
        ILoginSIDProvider iLoginSIDProvider = router.getService(ILoginSIDProvider.class);
        // With no ILoginSIDProvider, the dispatcher receives no message at all.
        if (null != iLoginSIDProvider) {
            iLoginSIDProvider.registerSidCallback(new ILoginSIDProvider.SidCallback() {
                @Override
                public void onSidError(String errorMsg) {
                    if (DebugSwitch.isDebug()) {
                        AppSync.showMessage(context, "error:" + errorMsg, Toast.LENGTH_LONG);
                    }
                    dispatcher.sendEmptyMessage(0);
                }

                @Override
                public void onSidSuccess() {
                    RequestType requestType = PayType.StudyCardPay;
                    // carNum and orderNo are the only values added; orderNo is sent under the key
                    // orderID.
                    requestType.addParam("carNum", carNum);
                    requestType.addParam("orderID", orderNo);
                    final String URL = PayRequestFactory.getInstance().buildRequestUrl(requestType);
                    JsonGetRequest jsonGetRequest = new JsonGetRequest(URL);
                    BaseVolleyApplication.getInstance().addToRequestQueueRx(jsonGetRequest, new BaseTask() {
                        @Override
                        public void handleResponse(String result) {
                            // what=1 means only that the server replied; a body that reports an
                            // error still arrives as what=1.
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = result;
                            dispatcher.sendMessage(msg);
                        }

                        @Override
                        public void onError(Throwable t) {
                            dispatcher.sendEmptyMessage(0);
                        }
                    });
                }
            });
        }
    }
}
