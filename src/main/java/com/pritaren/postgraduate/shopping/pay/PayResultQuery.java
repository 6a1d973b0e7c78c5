/*
 * Asks the server for the outcome of a payment, as a PayTaskRunner task. Once the login SID
 * callback succeeds, it calls ShoppingApi.paybackOrder with the order id, pay amount and coupon
 * id, then reports sendSuccess or sendFailure on the TaskHandler. Success needs a parsed
 * PayResultBean whose result code is "1". An SID error, a stream error, a null result, any other
 * code or an exception during parsing reports failure.
 */
package com.pritaren.postgraduate.shopping.pay;

import android.content.Context;
import android.widget.Toast;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.base.util.DebugSwitch;
import com.obdera.framework.helper.AppSync;
import com.obdera.kt.router.Router;
import com.obdera.pay.flow.PayTaskRunner;
import com.obdera.router.login.provider.ILoginSIDProvider;
import com.pritaren.postgraduate.shopping.api.ShoppingApi;
import com.pritaren.postgraduate.shopping.bean.PayResultBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PayResultQuery implements PayTaskRunner.Task {
    private String orderId, payMoney, couponId;//交易订单号
    private String extra;
    private Context context;

    public PayResultQuery(String orderId, String couponId, String extra, String  payMoney, Context context) {
        this.extra = extra;
        this.context = context;
        this.orderId = orderId;
        this.couponId = couponId;
        this.payMoney = payMoney;
    }

    @Override
    public void run(final PayTaskRunner.TaskHandler dispatcher) {
        Router router = Router.Companion.getInstance();
        ILoginSIDProvider iLoginSIDProvider = router.getService(ILoginSIDProvider.class);
        // With no ILoginSIDProvider, nothing is requested and the dispatcher is never called.
        if (null != iLoginSIDProvider) {
            iLoginSIDProvider.registerSidCallback(new ILoginSIDProvider.SidCallback() {
                @Override
                public void onSidError(String errorMsg) {
                    if (DebugSwitch.isDebug()) {
                        AppSync.showMessage(context, "error:" + errorMsg, Toast.LENGTH_LONG);
                    }
                    dispatcher.sendFailure();
                }

                @Override
                public void onSidSuccess() {
                    // Results are reported only from onNext and onError; onSubscribe and
                    // onComplete do nothing.
                    ShoppingApi.getInstance().paybackOrder(orderId, payMoney, couponId, new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                        @Override
                        public void onNext(Object o) {
                            // The emitted item is cast to String before parsing, and this cast
                            // sits outside parseResult's try block.
                            parseResult((String) o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dispatcher.sendFailure();
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void parseResult(String result) {
                            try {
                                // If fromJson throws, or returns null so that getResult throws a
                                // NullPointerException, the catch reports failure. Example:
                                // {"result":{"code":"1"}} leads to sendSuccess, while a reply
                                // whose result code is "0" leads to sendFailure.
                                PayResultBean reslut = JsonParser2.getInstance().fromJson(PayResultBean.class, result);
                                if (reslut.getResult() != null) {
                                    if ("1".equals(reslut.getResult().getCode())) {
                                        dispatcher.sendSuccess();
                                    } else {
                                        dispatcher.sendFailure();
                                    }
                                } else {
                                    dispatcher.sendFailure();
                                }
                            } catch (Exception e) {
                                dispatcher.sendFailure();
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
    }
}
