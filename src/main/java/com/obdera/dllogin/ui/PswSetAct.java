/*
 * Lets the user set a login password in a dialog-styled screen. The entered text is checked
 * locally, then sent through LoginApi, and the JSON reply decides whether the screen closes. start
 * passes two string extras that initParams reads back. onDestroy forwards them unchanged to
 * WeChatBindActivity with the "registerbind" flag. So closing this screen, by the close icon or
 * after a successful save, leads on to the WeChat bind step.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.analytics.HomeAnalytics;
import com.obdera.dllogin.helper.PasswordValidator;
import com.obdera.dllogin.helper.ViewUtil;
import com.obdera.dllogin.helper.WebLoginUtil;
import com.obdera.dllogin.model.LoginApi;
import com.obdera.dllogin.model.entity.LoginBaseBean;
import com.obdera.dllogin.ui.view.PswSetView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Description :设置登录密码
 */
public class PswSetAct extends LoginDialogBaseAct {
    private ImageView closeImage;
    private PswSetView pswSetView;
    private String newUserParam;
    private String attentionAccountParam;

    /**
     * Extras are keyed by the same strings initParams reads. Either value may be null and is
     * passed on as is.
     */
    public static void start(Context context, String attentionAccountParam, String newUserParam) {
        Intent intent = new Intent(context, PswSetAct.class);
        intent.putExtra("is_attention_account_params", attentionAccountParam);
        intent.putExtra("is_new_user_params", newUserParam);
        context.startActivity(intent);
    }

    @Override
    protected void preInit() {
        setContentView(R2.layout.login_activity_password_set);
    }

    @Override
    protected void initParams() {
        HomeAnalytics.trackPageEnter("");
        Intent intent = getIntent();
        // Without an intent both fields stay null, and onDestroy forwards those nulls to the bind
        // screen.
        if (intent == null) {
            return;
        }
        newUserParam = intent.getStringExtra("is_new_user_params");
        attentionAccountParam = intent.getStringExtra("is_attention_account_params");
    }

    @Override
    protected void initViews() {
        closeImage = (ImageView) findViewById(R2.id.iv_password_set_close);
        pswSetView = (PswSetView) findViewById(R2.id.psw_set);
        // Only small screens get the reduced text size; others keep the sizes from the layout.
        if (WebLoginUtil.isSmallScreen(this)) {
            pswSetView.applyTextSize();
        }
    }

    @Override
    protected void initWidgets() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeAnalytics.trackNavButtonClick("", "");
                // Closing without saving still shows the password-set toast before finishing, and
                // finishing leads to the bind screen through onDestroy.
                ToastUtils.showShort(getApplicationContext(), R2.string.login_password_set_toast);
                finish();
            }
        });
        pswSetView.setBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeAnalytics.trackNavButtonClick("", "");
                submitPassword();
            }
        });
    }

    @Override
    protected void initListeners() {
        // Focus goes to the password view first, then its soft keyboard is requested.
        pswSetView.requestFocus();
        pswSetView.showSoftInput();
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return null;
    }

    /**
     * Validation runs before the network check, so an invalid password is reported even when
     * offline. The loading dialog is shown and the request sent only when both checks pass.
     */
    private void submitPassword() {
        String pwd = pswSetView.getEdtString();
        if (!PasswordValidator.isValid(pwd)) {
            ToastUtils.showShort(this, R2.string.login_pwd_error);
            return;
        }

        // When offline, the keyboard is hidden before the no-network toast, and no request is
        // made.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ViewUtil.hideKeyboard(this);
            ToastUtils.showResourceQuick(this, R2.string.no_net, 0);
            return;
        }

        showLoadingDialog("");
        // The first two arguments are fixed values; only pwd comes from the user.
        LoginApi.getInstance().updatePassword(0, "", pwd, new Observer<String>() {
            @Override
            public void onNext(String response) {
                handleResponse(response);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the base class's disposable collection.
                addDisposable(d);
            }

            @Override
            public void onError(Throwable e) {
                // The loading dialog closes on every error. A toast appears only when the
                // throwable has a non-empty message.
                dismissLoadingDialog();
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            // A reply whose result code is "1" shows the success toast and finishes. Any other
            // code shows the server's message and keeps the screen open for another try. A null
            // result, or an exception while parsing, only prints the stack trace and leaves the
            // screen as it is.
            public void handleResponse(String response) {
                dismissLoadingDialog();
                try {
                    LoginBaseBean bean = JsonParser2.getInstance().fromJson(LoginBaseBean.class, response);
                    if (bean.getResult() != null) {
                        LoginBaseBean.Bean result = bean.getResult();
                        if ("1".equals(result.getCode())) {
                            showToast(R2.string.login_password_set_success);
                            finish();
                        } else {
                            showToast(result.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Runs on every destroy, so the bind screen opens after this one whichever way it was
        // closed.
        WeChatBindActivity.start(context, "registerbind", attentionAccountParam, newUserParam);
        super.onDestroy();
    }
}
