/*
 * Hosts the login screen by placing a phone login view and a third-party platform view into two
 * containers. The phone view asks the platform view whether the privacy terms are agreed. The
 * fromTag value, read here but not set here, chooses the behaviour: 4 slides in from the right and
 * shows a back icon, other values slide up from the bottom. With 12, close and back finish every
 * activity and route to the main screen. On entry the screen stores fromTag under "login_tag" and
 * reports the page visit through LoginState. Every finish clears DeferredTask.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.analytics.HomeAnalytics;
import com.obdera.dllogin.helper.LoginState;
import com.obdera.dllogin.callback2.DeferredTask;
import com.obdera.dllogin.ui.view.LoginPhoneRegisterView;
import com.obdera.dllogin.ui.view.LoginPlatformView;
import com.obdera.kt.router.Router;

public class LoginActivity extends LoginBaseActivity implements View.OnClickListener {

    private LoginPlatformView platformView;
    private LoginPhoneRegisterView phoneRegisterView;

    private RelativeLayout phoneContainer;
    private RelativeLayout platformContainer;
    private ImageView closeButton;

    /**
     * A null context is ignored. A flags value of -1 means no flags are added, and any other value
     * is added to the intent as given.
     */
    @Deprecated
    public static void start(Context context, int fromTag, boolean isScanLogin, int flags) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from_tag", fromTag);
        intent.putExtra("is_scan_login", isScanLogin);
        if (flags != -1) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    /**
     * Delegates to platformView, which is assigned later in preInit. It must not be called before
     * preInit has run.
     */
    protected LoginPhoneRegisterView.PrivacyChecker loginChecker = new LoginPhoneRegisterView.PrivacyChecker() {
        @Override
        public boolean isAgreed() {
            return platformView.isAgreed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromTag 4 slides the screen in from the right; every other value slides it up from the
        // bottom. The exit animations in finish mirror this choice.
        if (4 == fromTag) {
            overridePendingTransition(R2.anim.login_slide_in_from_right, R2.anim.login_slide_stay);
        } else {
            overridePendingTransition(R2.anim.login_slide_in_from_bottom, R2.anim.login_slide_stay);
        }
    }

    @Override
    protected void preInit() {
        super.preInit();
        setContentView(R2.layout.login_activity);

        // Both views are built here so that initViews can add them to their containers.
        // loginCallback is shared by the two views.
        phoneRegisterView = new LoginPhoneRegisterView(context, loginCallback, loginChecker);
        platformView = new LoginPlatformView(context, loginCallback, true);
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        // No title bar widget; the close button in the layout takes its place.
        return null;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // 记录跳转到登录页面的来源
        AppPreferences.getInstance().putInt("login_tag", fromTag);

        // Clears the page name and records fromTag as the login type before reporting the page
        // entry.
        LoginState.setPageName("");
        LoginState.setLoginType(fromTag);
        LoginState.reportPageEnter(LoginState.getLoginTypeName(fromTag), "");
    }

    @Override
    protected void initViews() {
        phoneContainer = findViewById(R2.id.rl_login_phone);
        platformContainer = findViewById(R2.id.rl_login_platform);
        closeButton = findViewById(R2.id.iv_login_close);
        // Requires preInit to have built both views; otherwise null is added.
        phoneContainer.addView(phoneRegisterView);
        platformContainer.addView(platformView);
        if (4 == fromTag) {
            closeButton.setImageResource(R2.drawable.business_common_title_btn_back_selector);
        }
    }


    @Override
    protected void initWidgets() {
        closeButton.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // Unregisters the platform view's events before the base teardown.
        if (platformView != null) {
            platformView.unregisterEvents();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R2.id.iv_login_close) {
            HomeAnalytics.trackBackClick("");
            // With fromTag 12, closing does not just return to the previous screen. It finishes
            // every activity and navigates to the main route.
            if (fromTag == 12) {
                DLBaseApplication.getInstance().getActivityManager().finishAllActivities();
                Router.Companion.getInstance().build("/Main/MainActivity").navigate();
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as close for fromTag 12. Returning true consumes the
        // event so the default back handling does not run.
        if (fromTag == 12 && keyCode == KeyEvent.KEYCODE_BACK) {
            DLBaseApplication.getInstance().getActivityManager().finishAllActivities();
            Router.Companion.getInstance().build("/Main/MainActivity").navigate();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish path, including close, back and the fromTag 12 route, so pending
        // deferred work never outlives the login screen.
        DeferredTask.getInstance().clear();
        if (4 == fromTag) {
            overridePendingTransition(R2.anim.login_slide_stay, R2.anim.login_slide_out_from_left);
        } else {
            overridePendingTransition(R2.anim.login_slide_stay, R2.anim.login_slide_out_to_bottom);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that sign-in results from platform flows reach the platform view.
        platformView.onActivityResult(requestCode, resultCode, data);
    }
}
