/*
 * Lets the user set a new password, optionally checking the old one first. start passes psw_type;
 * only type 1 shows and validates the old-password field. All visible fields share one TextWatcher
 * that enables the confirm button once the PasswordValidator checks pass. submit checks that the
 * two new entries match, calls LoginApi.updatePassword, and on a result code of "1" posts
 * EVENT_TAG_PASSWORD_SUCCESS through EventBus, which the verification screens subscribe to so they
 * close as well, then finishes.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.obdera.businesscommon.widget.PasswordEditView;
import com.obdera.businesscommon.widget.TitleBarView;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.helper.PasswordValidator;
import com.obdera.dllogin.helper.WebLoginUtil;
import com.obdera.dllogin.model.LoginApi;
import com.obdera.dllogin.model.entity.LoginBaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;

import com.obdera.dlconfig.dlutil.JsonParser2;

public class PswEditAct extends LoginDialogBaseAct {
    private PasswordEditView oldPassword, newPassword, confirmPassword;
    private Button confirmButton;
    /**
     * Defaults to 0 when the extra is missing. It is passed unchanged to updatePassword and also
     * decides whether the old-password field is used.
     */
    private int pswType;

    public static void start(Context context, int pswType) {
        Intent intent = new Intent(context, PswEditAct.class);
        intent.putExtra("psw_type", pswType);
        context.startActivity(intent);
    }

    @Override
    protected void preInit() {
        setContentView(R2.layout.login_view_pwd_activity_edit_layout);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            pswType = getIntent().getIntExtra("psw_type", 0);
        }
    }

    @Override
    protected void initViews() {
        oldPassword = findViewById(R2.id.psw_edit_old);
        newPassword = findViewById(R2.id.psw_edit_new);
        confirmPassword = findViewById(R2.id.psw_edit_new_again);
        confirmButton = findViewById(R2.id.btn_confim);
        oldPassword.setPwdEdtHint(R2.string.password_edit_old_hint);
        newPassword.setPwdEdtHint(R2.string.login_forget_pwd_hint);
        confirmPassword.setPwdEdtHint(R2.string.login_forget_pwd_again_hint);
        // Small screens get the fields' own text-size adjustment.
        if (WebLoginUtil.isSmallScreen(this)){
            oldPassword.applyTextSize();
            newPassword.applyTextSize();
            confirmPassword.applyTextSize();
        }
    }

    @Override
    protected void initWidgets() {
        titleWidget.getTitleView().setText(R2.string.password_edit_title);
        titleWidget.getRightView().setVisibility(View.GONE);
        titleWidget.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (titleWidget instanceof TitleBarView) {
            ((TitleBarView) titleWidget).setLineVisible(true);
        }

        // One shared watcher, so an edit in any field re-checks the whole form.
        oldPassword.addTextWatcher(textWatcher);
        newPassword.addTextWatcher(textWatcher);
        confirmPassword.addTextWatcher(textWatcher);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initListeners() {
        // Visibility is set here, and the hidden old field is then left out of both validation and
        // submission.
        if (isOldPasswordShown()) {
            oldPassword.setVisibility(View.VISIBLE);
            oldPassword.requestFocus();
            oldPassword.showSoftInput();
        } else {
            oldPassword.setVisibility(View.GONE);
            newPassword.requestFocus();
            newPassword.showSoftInput();
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }
    };

    /**
     * Each field is checked only against its own validator; whether the two new entries match is
     * left to submit. The button state is set through whichever field is in use.
     */
    private void updateConfirmButton() {
        if (isOldPasswordShown()) {
            if (PasswordValidator.isValidOldPassword(oldPassword.getEdtString()) && PasswordValidator.isValidPassword(newPassword.getEdtString())
                    && PasswordValidator.isValidPassword(confirmPassword.getEdtString())) {
                oldPassword.setButtonEnabled(confirmButton, true);
            } else {
                oldPassword.setButtonEnabled(confirmButton, false);
            }
        } else {
            if (PasswordValidator.isValidPassword(newPassword.getEdtString()) && PasswordValidator.isValidPassword(confirmPassword.getEdtString())) {
                newPassword.setButtonEnabled(confirmButton, true);
            } else {
                newPassword.setButtonEnabled(confirmButton, false);
            }
        }
    }

    private void submit() {
        // Exact string comparison. A mismatch stops before any network call.
        if (!newPassword.getEdtString().equals(confirmPassword.getEdtString())) {
            ToastUtils.showShort(getApplicationContext(), R2.string.login_pwd_error_same);
            return;
        }

        String pwd = newPassword.getEdtString();
        // An empty old password is sent when the field is hidden.
        String oldPwd = isOldPasswordShown() ? oldPassword.getEdtString() : "";
        // The dialog is closed in either onError or handleResponse.
        showLoadingDialog("");
        LoginApi.getInstance().updatePassword(pswType, oldPwd, pwd,
                new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Errors without a message just close the dialog and show no toast.
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResponse(String response) {
                        // The dialog is closed before parsing. A null result therefore leaves
                        // the screen open with no message.
                        dismissLoadingDialog();
                        try {
                            LoginBaseBean loginInfo = JsonParser2.getInstance().fromJson(LoginBaseBean.class, response);
                            if (loginInfo.getResult() != null) {
                                LoginBaseBean.Bean bean = loginInfo.getResult();
                                // Only code "1" counts as success; any other code shows the
                                // server's message.
                                if ("1".equals(bean.getCode())) {
                                    ToastUtils.showShort(getApplicationContext(), R2.string.password_edit_success);
                                    // The empty-string payload is ignored; subscribers react only
                                    // to the tag.
                                    EventBus.getDefault().post("", "EVENT_TAG_PASSWORD_SUCCESS");
                                    finish();
                                } else {
                                    showToast(bean.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                showToast(e.getMessage());
                            }
                        }
                    }
                });
    }

    private boolean isOldPasswordShown() {
        return pswType == 1;
    }
}
