/*
 * Main settings screen. It routes taps on its rows to the privacy policy, privacy settings, about
 * and more-settings pages, and it also performs logout. The logout row appears only for a
 * signed-in user. Each resume asks the download view to refresh. The activity registers with
 * EventBus in initParams and unregisters in onDestroy. releaseOnDestroy clears the disposables
 * before the base cleanup runs.
 */
package com.pritaren.postgraduate.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.framework.helper.AppSync;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.ILoginOutProvider;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.obdera.dllogin.ui.PrivacyPolicyH5DetailActivity;
import com.pritaren.postgraduate.personal.view.SettingDownloadView;

import org.simple.eventbus.EventBus;

/**
 * 设置页面
 */
public class SettingMainActivity<S> extends BaseModelFragmentActivity implements View.OnClickListener {
    private View aboutView;
    private View privacyPolicyView;
    private View privacyPolicySettingView;
    private View moreSettingView;
    private TextView logoutButton;
    private SettingDownloadView downloadView;

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_main_setting);
    }

    @Override
    protected void initParams() {
        // The click handlers and openActivity use context, so they depend on initParams having
        // run.
        context = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        aboutView = findViewById(R.id.aboutus_setting);
        privacyPolicyView = findViewById(R.id.privacy_policy);
        privacyPolicySettingView = findViewById(R.id.privacy_policy_setting);
        moreSettingView = findViewById(R.id.more_setting);
        logoutButton = (TextView) findViewById(R.id.tv_loginout);
        // The logout button is shown only when AppState reports a signed-in user.
        if (AppState.isLogin()) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
        titleWidget.getTitleView().setText("设置");
        titleWidget.getRightButton().setVisibility(View.GONE);
        // onResume calls refresh on this view, so it must be found before the first resume.
        downloadView = (SettingDownloadView) this.findViewById(R.id.setting_download_layout);
    }

    @Override
    protected void initWidgets() {
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        aboutView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        privacyPolicySettingView.setOnClickListener(this);
        moreSettingView.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /*
             * 隐私权政策
             * */
            case R.id.privacy_policy:
                PrivacyPolicyH5DetailActivity.start(context);
                break;
            /*
             * 隐私权设置
             * */
            case R.id.privacy_policy_setting:
                openActivity(PrivacySettingActivity.class);
                break;
            /*
             * 关于我们
             * */
            case R.id.aboutus_setting:
                openAboutPage();
                break;

            /*
             * 更多设置
             * */
            case R.id.more_setting:
                openActivity(SettingMoreActivity.class);
                break;

            /*
             * 退出登录
             * */

            case R.id.tv_loginout:
                // Logout runs in order: hide the button, show a message, clear the stored major
                // name, call logout on the router's provider when it implements ILoginOutProvider,
                // and close the screen. If the router returns anything else, no logout call is
                // made, but the screen still closes.
                logoutButton.setVisibility(View.GONE);
                AppSync.showMessage(this, context.getResources().getString(R.string.setting_logout));
                AppState.setMajorName("");
                Object providerObject = Router.Companion.getInstance().build("/loginProvider/loginOutProvider").navigation();
                if (providerObject instanceof ILoginOutProvider) {
                    ILoginOutProvider provider = (ILoginOutProvider) providerObject;
                    provider.logout();
                }
                finish();
                break;
        }
    }

    private void openActivity(Class<?> activity) {
        // The Intent's source is the context field set in initParams.
        Intent i = new Intent(context, activity);
        startActivity(i);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        downloadView.refresh();
    }

    @Override
    protected void releaseOnDestroy() {
        // Disposables are cleared before the base release runs.
        clearDisposables();
        super.releaseOnDestroy();
    }

    private void openAboutPage() {
        Intent intent = new Intent(this, AboutActivity.class);
        Bundle data = new Bundle();
        // AboutActivity receives the extra "setting" with the value "about".
        data.putString("setting", "about");
        intent.putExtras(data);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParams.
        EventBus.getDefault().unregister(this);
    }
}
