/*
 * Sends SMS verification codes and checks a typed code against the one the server returned. Both
 * send methods request a code over Volley. On code "1" they start a 90-second countdown on the
 * given TextView and store the returned codeVerify with an expiry time in LoginConfig.
 * sendVerifyCode uses the phone-code fields and remembers the phone in this instance, while
 * sendLoginCode uses separate login-code fields. isVerifyCodeValid reads only the phone-code
 * fields, so it succeeds only after sendVerifyCode succeeded on the same instance.
 */
package com.obdera.dllogin.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.obdera.businesscommon.helper.ResUtils;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlnet.request.ResponseSubscriber;
import com.obdera.dlnet.sign.VolleyClient;
import com.obdera.dlnet.url.factory.base.UrlEnum;
import com.obdera.dlnet.sign.http.request.volley.UrlStringRequest;
import com.obdera.dllogin.R;
import com.obdera.dllogin.attention.TimeStampUtils;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.model.LoginUrl;
import com.obdera.dllogin.model.LoginUrlProvider;
import com.obdera.dllogin.model.api.ApiEndpoint;
import com.obdera.dllogin.model.api.UrlBuilder;
import com.obdera.log.Logger;

import org.json.JSONObject;

/**
 * Function：手机验证码的发送和校验逻辑<br>
 */

public class VerifyCodeController {
    public static String tag = "RegisterDataController";
    private Context context;
    private CodeCountDownTimer countDownTimer;
    private String phone;
    /**
     * Phone number of the last successful sendVerifyCode on this instance. It is null until then,
     * which makes every validity check fail.
     */
    private String codePhone;

    public VerifyCodeController(Context context) {
        this.context = context;
    }

    /**
     * Drives the resend button. During the countdown the button is disabled and shows the seconds
     * left; when time runs out it is re-enabled with its normal style.
     */
    class CodeCountDownTimer extends CountDownTimer {

        private TextView textView;
        private EditText editText;

        public CodeCountDownTimer(long mills, long countdownInterval, TextView codeTxt, EditText mEditText) {
            super(mills, countdownInterval);
            this.textView = codeTxt;
            this.editText = mEditText;
        }

        @Override
        public void onFinish() {
            textView.setText("重新获取验证码");
            textView.setClickable(true);
            textView.setTextColor(ViewUtil.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.register_vertify_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setClickable(false);
            // Shows whole seconds left, truncated: 45300 ms remaining displays "45秒".
            textView.setText((millisUntilFinished / 1000) + "秒");
            textView.setTextColor(ResUtils.getColor(R.color.color_0099ff));
            textView.setBackgroundResource(R.drawable.register_node_btn_gray);
        }
    }

    /**
     * 验证验证码是否合法
     */
    public boolean isVerifyCodeValid(String verifyCode, String phoneNumber) {
        phone = phoneNumber;
        boolean result = false;
        // Only a digest is compared: the typed code is joined with the configured key and
        // MD5-hashed, then compared with the saved codeVerify.
        String md5Str = DigestUtil.md5(verifyCode + getNotifyKey());
        try {
            String codeVerify = LoginConfig.getInstance().getPhoneCode();
            // Three conditions must all hold: the stored digest is non-empty, the digests match,
            // and the phone is the one the code was sent to.
            if (StringUtils.isNotEmpty(codeVerify) && md5Str.equals(codeVerify)
                    && codePhone != null && codePhone.equals(phoneNumber)) {
                String times = LoginConfig.getInstance().getPhoneCodeTime();
                // The stored expiry and the current time are parsed as longs; a missing or
                // non-numeric value throws, and the catch returns false. The check passes up to
                // and including the expiry instant.
                Long verifyTime = Long.valueOf(times);
                Long currentTime = Long.valueOf(TimeStampUtils.getNowTimestamp());
                if (currentTime <= verifyTime) {
                    result = true;
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;

    }

    /**
     * 获取验证码
     */
    public void sendVerifyCode(final String phoneNumber, final TextView textView, final EditText editText) {
        phone = phoneNumber;
        // Parameters are added to the endpoint constant before the URL is built from it.
        UrlEnum params = LoginUrl.YZM_URL;
        params.addParam("phone", phoneNumber);
        String url_new = LoginUrlProvider.getInstance().buildUrl(params);
        UrlStringRequest request = new UrlStringRequest(url_new);
        VolleyClient.getInstance().addToRequestQueueObserver(request, new ResponseSubscriber() {
            @Override
            public void handleResponse(String response) {
                String code = "";// 结果
                String codeVerify = "";// 返回的验证码
                String msg = "";
                Logger.warn(tag, "验证码请求已返回");
                // A body that is not JSON leaves code empty, so it falls into the failure branch
                // below.
                try {
                    JSONObject obj = new JSONObject(response);
                    code = obj.optString("code");
                    codeVerify = obj.optString("codeVerify");
                    msg = obj.optString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.warn(tag, "JSONObject error");
                }
                if ("1".equals(code)) {
                    // 90000 ms in total with 1000 ms ticks gives a 90-second countdown.
                    countDownTimer = new CodeCountDownTimer(90000, 1000, textView,
                            editText);
                    countDownTimer.start();
                    // Saved only on success, so isVerifyCodeValid compares against the latest sent
                    // code. The expiry comes from TimeStampUtils and is later checked against its
                    // current timestamp.
                    try {
                        // 将验证码存起来，后面校验
                        LoginConfig.getInstance().setPhoneCode(codeVerify);
                        codePhone = phoneNumber;
                        LoginConfig.getInstance().setPhoneCodeTime(TimeStampUtils.getExpireTimestamp());
                    } catch (Exception e) {
                        Logger.warn(tag, e.toString());
                    }
                    // The server message is preferred, and a default is used only when it is
                    // blank.
                    if (TextUtils.isEmpty(msg)) {
                        msg = "验证码已成功发送到您的手机";
                    }
                    ToastUtils.showTextQuick(context, msg, Toast.LENGTH_SHORT);
                } else {
                    if (TextUtils.isEmpty(msg)) {
                        msg = "验证码发送失败";
                    }
                    ToastUtils.showTextQuick(context, msg, Toast.LENGTH_SHORT);
                    textView.setText("重新获取验证码");
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.warn(tag, e.getMessage());
                ToastUtils.showTextQuick(context, "验证码发送失败", Toast.LENGTH_SHORT);
                textView.setText("重新获取验证码");
            }
        });
        // Volley policy: a 10-second timeout, no retries, and a backoff multiplier of 1.0. It is
        // set after the request was handed to the queue.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
    }

    /**
     * 发送登录验证码
     */

    public void sendLoginCode(final String phoneNumber, final TextView textView, final EditText editText) {
        phone = phoneNumber;
        // Same flow as sendVerifyCode, but against the login-message endpoint, with the phone sent
        // as "mobile".
        UrlEnum params = ApiEndpoint.LOGIN_MESSAGE;
        params.addParam("mobile", phoneNumber);
        String url_new = UrlBuilder.getInstance().getUrl(params);
        UrlStringRequest request = new UrlStringRequest(url_new);
        VolleyClient.getInstance().addToRequestQueueObserver(request, new ResponseSubscriber() {
            @Override
            public void handleResponse(String response) {
                String code = "";// 结果
                String codeVerify = "";// 返回的验证码
                String msg = "";
                Logger.warn(tag, "验证码请求已返回");
                try {
                    JSONObject obj = new JSONObject(response);
                    code = obj.optString("code");
                    codeVerify = obj.optString("codeVerify");
                    msg = obj.optString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showTextQuick(context, "验证码发送失败", Toast.LENGTH_SHORT);
                    Logger.warn(tag, "JSONObject error");
                }
                if ("1".equals(code)) {
                    countDownTimer = new CodeCountDownTimer(90000, 1000, textView,
                            editText);
                    countDownTimer.start();
                    try {
                        // 将验证码存起来，后面校验
                        LoginConfig.getInstance().setLoginVerCode(codeVerify);
                        LoginConfig.getInstance().setLoginVerPhone(phoneNumber);
                        LoginConfig.getInstance().setLoginVerCodeTime(TimeStampUtils.getExpireTimestamp());
                    } catch (Exception e) {
                        Logger.warn(tag, e.toString());
                    }
                    if (TextUtils.isEmpty(msg)) {
                        msg = "验证码已成功发送到您的手机";
                    }
                    ToastUtils.showTextQuick(context, msg, Toast.LENGTH_SHORT);
                } else {
                    if (TextUtils.isEmpty(msg)) {
                        msg = "验证码发送失败";
                    }
                    ToastUtils.showTextQuick(context, msg, Toast.LENGTH_SHORT);
                    textView.setText("重新获取验证码");
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.warn(tag, e.getMessage());
                ToastUtils.showTextQuick(context, "验证码发送失败", Toast.LENGTH_SHORT);
                textView.setText("重新获取验证码");
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
    }

    /**
     * 从配置文件中获取秘钥
     *
     * @return 秘钥
     */
    private String getNotifyKey() {
        return ConfigHolder.getInstance().getProperties().getProperty("USER_NOTIFY_KEY");
    }
}
