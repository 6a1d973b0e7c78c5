/*
 * Requests an SMS verification code and reports the outcome through SmsSendListener. sendCode
 * first tells the listener it has started, then subscribes to the LoginApi request with the
 * current smsType. The JSON reply is parsed into LoginBaseBean: code "1" means success, any other
 * code passes on the server message, and a missing result or a parse failure passes on the stored
 * fallback text. Call setType before sendCode, because the type is read when the request is made.
 */
package com.obdera.dllogin.attention;

import android.content.Context;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.JsonUtil;
import com.obdera.dllogin.R;
import com.obdera.dllogin.model.LoginApi;
import com.obdera.dllogin.model.entity.LoginBaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 验证码发送类
 */

public class SmsCodeSender {

    /**
     * Both constructors set this to 0, and it is passed unchanged to sendSmsCode.
     */
    private int smsType;

    /**
     * This is null with the no-argument constructor; every listener call is guarded, so that form
     * shows only the success toast.
     */
    private SmsSendListener listener;

    /**
     * Fallback text, read from a string resource at construction, for replies with no result or
     * that fail to parse.
     */
    private String errorMessage;

    public interface SmsSendListener {

        void onSendStart();

        void onSubscribe(Disposable disposable);

        void onSendSuccess(String phone);

        void onSendFailure(String errorMsg);
    }

    public SmsCodeSender(Context context, SmsSendListener listener) {
        this.listener = listener;
        this.errorMessage = context.getString(R.string.sms_send_error);
        smsType = 0;
    }

    public SmsCodeSender() {
        smsType = 0;
        this.errorMessage = DLBaseApplication.appContext.getString(R.string.sms_send_error);
    }

    public void setType(int type) {
        smsType = type;
    }

    public void sendCode(String phone) {
        if (listener != null) listener.onSendStart();
        LoginApi.getInstance().sendSmsCode(phone, smsType)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(final Disposable disposable) {
                        if (listener != null) listener.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(String responseString) {
                        handleResponse(responseString);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error passes on the throwable's message, which can be null.
                        if (listener != null) listener.onSendFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResponse(String responseString) {
                        try {
                            LoginBaseBean responseOTO = JsonUtil.getInstance().fromJson(LoginBaseBean.class, responseString);
                            if (responseOTO.getResult() != null) {
                                LoginBaseBean.Bean bean = responseOTO.getResult();
                                if ("1".equals(bean.getCode())) {
                                    // The listener gets the phone from the enclosing sendCode
                                    // call; the server message is then shown as a toast even when
                                    // there is no listener.
                                    if (listener != null) listener.onSendSuccess(phone);
                                    ToastUtils.showShort(DLBaseApplication.appContext, bean.getMsg());
                                } else {
                                    if (listener != null) listener.onSendFailure(bean.getMsg());
                                }
                            } else {
                                if (listener != null) listener.onSendFailure(errorMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) listener.onSendFailure(errorMessage);
                        }
                    }
                });
    }
}
