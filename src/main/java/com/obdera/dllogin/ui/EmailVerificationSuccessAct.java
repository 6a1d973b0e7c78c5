/*
 * Confirms that a verification email was sent, lists the tips passed in, and offers a resend link
 * guarded by a 60-second countdown. The countdown runs on a MessageDispatcher built with
 * tickCallback. Each message it delivers decrements countdownSeconds and calls updateCountdown,
 * which posts the next tick one second later until the counter reaches zero, then restores the
 * styled resend text. A resend goes through LoginApi.sendEmail, and only a reply with code "1"
 * starts the countdown. onDestroy drops pending messages so no tick runs after the screen is gone.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.obdera.businesscommon.widget.TitleBarView;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.model.LoginApi;
import com.obdera.dllogin.model.entity.LoginBaseBean;
import com.obdera.log.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class EmailVerificationSuccessAct extends LoginDialogBaseAct {

    private String emailAddress;
    private ArrayList<String> tipsList;
    private TextView tipsView;
    private TextView resendView;

    /**
     * Message id for the ticks, delay between ticks in milliseconds, and countdown length in
     * seconds.
     */
    protected final int countdownMessageId = 1;
    protected final int countdownInterval = 1000;
    protected final int countdownTotal = 60;

    private MessageDispatcher countdownHelper;
    /**
     * Starts at 0, so isCountdownFinished is true and the first resend tap works right away.
     */
    private int countdownSeconds;

    /**
     * The list is cast to ArrayList for the intent extra, so callers must pass an ArrayList or the
     * cast throws.
     */
    public static void start(Context context, String email, List<String> list) {
        Intent intent = new Intent(context, EmailVerificationSuccessAct.class);
        intent.putExtra("email", email);
        intent.putStringArrayListExtra("email_tips", (ArrayList<String>) list);
        context.startActivity(intent);
    }

    @Override
    protected void preInit() {
        setContentView(R2.layout.login_activity_password_edit_email_success);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            emailAddress = getIntent().getStringExtra("email");
            tipsList = getIntent().getStringArrayListExtra("email_tips");
        }

        // Created before any click can start a countdown; tickCallback is already set, because it
        // is a field initializer.
        countdownHelper = new MessageDispatcher(tickCallback);
    }

    @Override
    protected void initViews() {
        titleWidget.getTitleView().setText(getString(R2.string.password_other_verification_email_title));
        titleWidget.getRightView().setVisibility(View.GONE);

        if (titleWidget instanceof TitleBarView) {
            TitleBarView titleBarView = (TitleBarView) titleWidget;
            titleBarView.setLineVisible(true);
        }

        tipsView = findViewById(R2.id.tv_email_content);
        resendView = findViewById(R2.id.tv_email_again);


    }

    @Override
    protected void initWidgets() {
        titleWidget.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a running countdown are ignored instead of sending another email.
                if (!isCountdownFinished()) {
                    return;
                }
                resendEmail();
            }
        });
    }

    @Override
    protected void initData() {
        styleResendText();

        // Each tip goes on its own line, with a trailing newline. For example, ["a","b"] becomes
        // "a\nb\n". An empty or missing list leaves the layout's text.
        if (!ListUtil.isEmpty(tipsList)) {
            StringBuilder sb = new StringBuilder();
            for (String tips : tipsList) {
                sb.append(tips);
                sb.append("\n");
            }
            tipsView.setText(sb.toString());
        }
    }

    /**
     * Only text longer than 6 characters is styled. Characters 0 to 4 get grey, character 5 gets
     * no span, and 6 to the end get blue. For example, a 10-character string has 0 to 4 grey and 6
     * to 9 blue. Shorter text leaves the view's current text unchanged.
     */
    private void styleResendText() {
        String text = getString(R2.string.verification_email_send_again);
        if (text.length() > 6) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R2.color.blue_249ff6));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R2.color.black_777777));
            // 设置字体颜色
            builder.setSpan(colorSpan2, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(colorSpan1, 6, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            resendView.setText(builder);
        }
    }

    private void resendEmail() {
        // Loading is shown before the request. Both onError and handleResponse dismiss it.
        showLoadingDialog("");
        LoginApi.getInstance().sendEmail(emailAddress, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String s) {
                handleResponse(s);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void handleResponse(String response) {
                dismissLoadingDialog();
                try {
                    LoginBaseBean info = JsonParser2.getInstance().fromJson(LoginBaseBean.class, response);
                    if (info.getResult() != null) {
                        LoginBaseBean.Bean result = info.getResult();
                        // Only a confirmed send starts the countdown. Any other code shows the
                        // server's message and leaves the link usable.
                        if ("1".equals(result.getCode())) {
                            showToast(R2.string.verification_email_send_title);
                            startCountdown();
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


    /**
     * 开始倒计时 60s
     */
    private void startCountdown() {
        Logger.log(tag, "验证码倒计时");
        // Resets the counter to 60 and shows it at once. The first tick arrives a second later and
        // shows 59.
        countdownSeconds = countdownTotal;
        updateCountdown(countdownSeconds);
    }

    /**
     * 倒计时是否结束
     */
    private boolean isCountdownFinished() {
        // Zero or below counts as finished, which also covers the initial value 0.
        return countdownSeconds <= 0;
    }

    /**
     * Traced from 60: it shows 60 and posts a tick; each tick shows the new value and posts again.
     * When the value reaches 0, it restores the styled link instead of showing 0 and stops
     * ticking.
     */
    private void updateCountdown(int seconds) {
        if (isCountdownFinished()) {
            styleResendText();
            // Removes any tick still queued, so a finished countdown cannot decrement below zero.
            countdownHelper.removeMessages(countdownMessageId);
        } else {
            resendView.setText(getString(R2.string.login_verification_again_time, String.valueOf(seconds)));
            countdownHelper.sendEmptyMessageDelayed(countdownMessageId, countdownInterval);
        }

    }

    private Handler.Callback tickCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Pre-decrement, so the value passed and shown is the new count.
            updateCountdown(--countdownSeconds);

            return true;
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every queued message and callback, so no tick touches views after destruction.
        if (countdownHelper != null) {
            countdownHelper.removeCallbacksAndMessages(null);
        }
    }
}
