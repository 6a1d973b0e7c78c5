/*
 * Hosts the main login screen: preInit builds two login views and initViews places them into their
 * containers, so that order must hold. It stores fromTag under login_tag, reposts every activity
 * result on the EventBus, and unregisters the platform view's events on destroy; opening and
 * finishing slide from and to the bottom.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.attention.ActivityResultEvent;
import com.obdera.dllogin.ui.view.LoginWechatPlatformView;
import com.obdera.dllogin.ui.view.LoginWechatView;

import org.simple.eventbus.EventBus;

/**
 * The main login screen, the fallback of every login entry: WeChat login on top, the other ways
 * (phone, account, QQ) and the agreement check below. Activity results go to the login views as an
 * ActivityResultEvent under "activityresult_callback".
 */
public class LoginWechatActivity extends LoginBaseActivity implements View.OnClickListener {
    public static final String ACTIVITY_RESULT_TAG = "activityresult_callback";

    private LoginWechatView wechatView;
    private LoginWechatPlatformView platformView;
    private ImageView closeButton;

    /**
     * A null context returns without starting anything; flags of -1 means no extra flags.
     */
    public static void start(Context context, int fromTag, boolean isScanLogin, int flags) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginWechatActivity.class);
        intent.putExtra("from_tag", fromTag);
        intent.putExtra("is_scan_login", isScanLogin);
        if (flags != -1) {
            intent.addFlags(flags);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the bottom slide-in replaces the default opening
        // transition.
        overridePendingTransition(R2.anim.login_slide_in_from_bottom, R2.anim.login_slide_stay);
    }

    @Override
    protected void preInit() {
        super.preInit();
        setContentView(R2.layout.login_activity);
        // Both views share the base class's loginCallback and must exist before initViews adds
        // them.
        wechatView = new LoginWechatView(context, loginCallback);
        platformView = new LoginWechatPlatformView(context, loginCallback, true);
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return null;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // fromTag comes from the base class and is kept in the app preferences under login_tag.
        AppPreferences.getInstance().putInt("login_tag", fromTag);
    }

    @Override
    protected void initViews() {
        RelativeLayout wechatContainer = findViewById(R2.id.rl_login_phone);
        RelativeLayout platformContainer = findViewById(R2.id.rl_login_platform);
        closeButton = findViewById(R2.id.iv_login_close);
        wechatContainer.addView(wechatView);
        platformContainer.addView(platformView);
    }

    @Override
    protected void initWidgets() {
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is wired to this listener, so other ids do nothing.
        if (view.getId() == R2.id.iv_login_close) {
            finish();
        }
    }

    /**
     * The phone icon: SMS login and registration on the phone login screen.
     */
    public void openPhoneLogin() {
        // Passes -1 so no extra intent flags are added, while the current fromTag and isScanLogin
        // carry over.
        LoginActivity.start(this, fromTag, isScanLogin, -1);
    }

    public boolean isAgreementChecked() {
        // False while the platform view is absent; otherwise whatever it reports.
        return platformView != null && platformView.isAgreementChecked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is posted whatever its request or result code, so each subscriber on the
        // tag receives it.
        EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data), ACTIVITY_RESULT_TAG);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the platform view's events before the base class tears down.
        if (platformView != null) {
            platformView.unregisterEvents();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The transition override follows super.finish so the screen slides out to the bottom
        // instead of using the default animation.
        super.finish();
        overridePendingTransition(R2.anim.login_slide_stay, R2.anim.login_slide_out_to_bottom);
    }
}
