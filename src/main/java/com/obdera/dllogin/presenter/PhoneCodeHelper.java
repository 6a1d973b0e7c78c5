/*
 * Checks a phone number and a verification code typed into two EditTexts, asks a
 * VerifyCodeController to send codes, and shows a toast for each problem. Views and context come
 * from the four-argument constructor or from setup. The no-argument constructor leaves them null,
 * so requestCode needs one of those calls first, while validateInput then just returns false.
 */
package com.obdera.dllogin.presenter;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R;

public class PhoneCodeHelper {
    private Context context;
    private EditText phoneInput, codeInput;
    /**
     * Created once and kept by setup, so codes sent before a rebind are still the ones checked by
     * isVerifyCodeValid.
     */
    private VerifyCodeController requester;
    private TextView countdownView;

    public PhoneCodeHelper() {
    }

    public PhoneCodeHelper(Context context, EditText phoneInput, TextView clickView, EditText codeInput) {
        this.context = context;
        this.phoneInput = phoneInput;
        // The click view is stored as the countdown view that is passed to the controller with
        // each send.
        this.countdownView = clickView;
        this.codeInput = codeInput;
        this.requester = new VerifyCodeController(this.context);
    }

    /**
     * 重新设置输入框并请求验证码，已有的VerifyCodeController对象会复用
     */
    public void setup(Context context, EditText phoneInput, TextView clickView, EditText codeInput, String loginType) {
        this.context = context;
        this.phoneInput = phoneInput;
        this.countdownView = clickView;
        this.codeInput = codeInput;
        if (requester == null)
            this.requester = new VerifyCodeController(this.context);
        this.requestCode(loginType);
    }

    /**
     * 验证码请求
     */
    public void requestCode(String loginType) {
        String inputUserPhone = phoneInput.getText().toString().trim();
        if (inputUserPhone.equals(null) || inputUserPhone.equals("")) {
            ToastUtils.showShort(context, R.string.no_phone);
            return;
        }
        // 判断手机号是否为11位
        else if (inputUserPhone.length() != 11) {
            ToastUtils.showShort(DLBaseApplication.appContext, R.string.safe_input_right);
            return;
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                if ("old".equals(loginType)) {
                    requester.sendVerifyCode(inputUserPhone, countdownView, phoneInput);
                } else {
                    requester.sendLoginCode(inputUserPhone, countdownView, phoneInput);
                }
            } else {
                ToastUtils.showShort(context, R.string.no_internet);
            }
        }
    }

    /**
     * 输入框的验证
     *
     * @return 无错返回true 有错提示
     */
    public boolean validateInput() {
        if (context == null || codeInput == null || phoneInput == null)
            return false;
        String inputUserCode = codeInput.getText().toString().trim();
        String inputUserPhone = phoneInput.getText().toString().trim();
        if (!inputUserPhone.equals("") && !inputUserPhone.equals(null)) {
            if (!inputUserCode.equals("") && !inputUserCode.equals(null)) {
                boolean isTrue = requester.isVerifyCodeValid(inputUserCode, inputUserPhone);
                if (!isTrue) {
                    ToastUtils.showShort(context, R.string.code_false);
                    return false;
                }
            } else {
                ToastUtils.showShort(context, R.string.code_notnull);
                return false;
            }
        } else {
            ToastUtils.showShort(context, R.string.no_phone);
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showShort(context, R.string.no_internet);
            return false;
        }
        return true;
    }
}
