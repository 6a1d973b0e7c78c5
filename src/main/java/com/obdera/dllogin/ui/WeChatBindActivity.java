/*
 * Asks the user to link WeChat after sign-up or sign-in, then decides which page comes next. start
 * packs a flag and two parameter strings into a Bundle, which onCreate reads back after
 * super.onCreate. Submitting calls LoginController.startWechatLogin with that flag.
 * wechatBindCallback drives the loading dialog, the success path and the already-bound case.
 * Close, skip, back and a successful bind all go through navigateAfterBind, which uses the flag
 * and the attention-account parameter to pick the follow-up screen.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.analytics.MobileEventUtil;
import com.obdera.dllogin.attention.AutoLoginGuard;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.model.entity.User;
import com.obdera.dllogin.presenter.LoginController;
import com.obdera.dllogin.ui.view.LoginLoadingDialog;

import io.reactivex.disposables.Disposable;

public class WeChatBindActivity extends BaseModelFragmentActivity implements View.OnClickListener {
    private ImageView closeImage;
    private TextView skipText;
    private Button submitButton;
    private String flag;
    private String newUserParam;
    private String attentionAccountParam;
    protected LoginLoadingDialog loadingDialog;
    private LoginController wechatBindPresenter;
    /**
     * Set when submit is tapped and cleared on a user failure. onDestroy logs its event only while
     * it is false.
     */
    private boolean isSubmitting;
    private String className = WeChatBindActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides this page in from the bottom while the previous page stays in place.
        overridePendingTransition(R2.anim.login_slide_in_from_bottom, R2.anim.login_slide_stay);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flag = bundle.getString("flag");
            attentionAccountParam = bundle.getString("is_attention_account_params");
            newUserParam = bundle.getString("is_new_user_params");
        }
    }

    @Override
    protected void preInit() {
        setContentView(R2.layout.login_activity_wechat_bind);
    }

    @Override
    protected void initParams() {
        wechatBindPresenter = new LoginController(this);
        // Stores the current time in LoginConfig each time this screen is set up.
        LoginConfig.getInstance().setWeChatTime(DateFormats.getNowTime());
    }

    @Override
    protected void initViews() {
        closeImage = (ImageView) findViewById(R2.id.iv_wechat_close);
        skipText = (TextView) findViewById(R2.id.tv_wechat_skip);
        submitButton = (Button) findViewById(R2.id.bt_wechat_submit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWidgets() {
        closeImage.setOnClickListener(this);
        skipText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * flag selects the branch in navigateAfterBind; PswSetAct passes "registerbind".
     */
    public static void start(Context context, String flag, String attentionAccountParams, String newUserParams) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        bundle.putString("is_attention_account_params", attentionAccountParams);
        bundle.putString("is_new_user_params", newUserParams);
        Intent intent = new Intent(context, WeChatBindActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close and skip behave the same: route onward, then close.
        if (id == R2.id.iv_wechat_close || id == R2.id.tv_wechat_skip) {
            navigateAfterBind();
            finish();
        } else if (id ==R2.id.bt_wechat_submit) {
            // Set before the null check, so it is true even if no controller exists.
            isSubmitting = true;
            if (wechatBindPresenter != null) {
                MobileEventUtil.trackEventWithSource("", LoginConfig.getInstance().getWeChatBindFromId(), LoginConfig.getInstance().getWeChatBindFromTag());
                wechatBindPresenter.startWechatLogin(context, flag, wechatBindCallback);
            }
        }
    }

    private UserLoginCallback wechatBindCallback = new UserLoginCallback() {

        @Override
        public void onSuccess(User user) {
            // On code "0", the attention-account parameter is replaced by the user's returned
            // value before routing, so the next screen is chosen from that value. Other codes do
            // nothing.
            if ("0".equals(user.getCode())) {
                attentionAccountParam = user.getIsBindGzh();
                navigateAfterBind();
                finish();
                ToastUtils.showShort(context, R2.string.wechat_bind_success);
            }
        }

        @Override
        public void onUserFail(User user) {
            isSubmitting = false;
            // Code "-3" opens WeChatBoundTipActivity as a separate page; other codes show the
            // message in a toast.
            if ("-3".equals(user.getCode())) {
                WeChatBoundTipActivity.start(context);
            } else {
                if (user != null) {
                    ToastUtils.showShort(context, user.getMsg());
                }
            }
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showShort(context, msg);
        }

        @Override
        public void onComplete() {
            // Closes the loading dialog that onWarning opened.
            dismissLoading();
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onWarning(String msg) {
            // onWarning is used to show the loading dialog, with its text as the message.
            showLoading(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // A screen left without tapping submit records the analytics event when destroyed.
        if (!isSubmitting) {
            MobileEventUtil.trackEventWithSource("", LoginConfig.getInstance().getWeChatBindFromId(), LoginConfig.getInstance().getWeChatBindFromTag());
        }
        super.onDestroy();
    }

    /**
     * 显示加载框，msg为空时显示默认提示
     */
    public void showLoading(String msg) {
        // Null or empty text is replaced by the wait string; for example, showLoading(null) shows
        // R2.string.wait.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R2.string.wait);
        }
        // Nothing is shown once the activity is finishing. Otherwise an existing dialog is reused,
        // or a new one is created.
        if (!isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.setMessage(msg).setHorizontal(false).show();
            } else {
                loadingDialog = new LoginLoadingDialog(context);
                loadingDialog.setMessage(msg).setHorizontal(false).show();
            }
        }
    }

    /**
     * The reference is dropped even when finishing skips the dismiss call, so the next showLoading
     * builds a new dialog.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            if (!isFinishing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the next screen is started.
        super.onBackPressed();
        navigateAfterBind();
    }

    private void navigateAfterBind() {
        // Without the "registerbind" flag, AttentionAccountActivity opens only when
        // AutoLoginGuard.needsRelogin is true, and otherwise nothing follows. With the flag, the
        // same check opens AttentionAccountActivity, and otherwise PrepareExaminationGroupActivity
        // opens, so the registration path always leads to one of the two.
        if (TextUtils.isEmpty(flag) || !"registerbind".equals(flag)) {
            if (AutoLoginGuard.needsRelogin(attentionAccountParam)) {
                AttentionAccountActivity.start(this, newUserParam);
            }
        } else {
            if (AutoLoginGuard.needsRelogin(attentionAccountParam)) {
                AttentionAccountActivity.start(this, newUserParam);
            } else {
                PrepareExaminationGroupActivity.start(context);
            }
        }
    }

}
