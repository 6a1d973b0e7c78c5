/*
 * Confirms a QR-code login request whose id arrives in the "uuid" extra. Confirming while signed
 * in sends the scan login through LoginPresenter2. When signed out, it routes to the login entry
 * with scanToLogin set, and a later "login_success" EventBus event calls scanLogin. The activity
 * registers with EventBus in preInit and unregisters in onDestroy. A "CHANGEUI" TokenHolder event
 * either switches the page to a refresh hint or closes it.
 */
package com.obdera.dllogin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.helper.WebLoginUtil;
import com.obdera.dllogin.model2.TokenHolder;
import com.obdera.dllogin.presenter.LoginPresenter2;
import com.obdera.kt.router.Router;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 类描述：扫码登录确认页面<br/>
 *
 */
public class ScanLoginConfirmActivity extends BaseModelFragmentActivity implements View.OnClickListener {
    /**
     * 确认登录按钮
     */
    private Button scanLoginButton;

    /**
     * 确认登录按钮
     */
    private Button confirmButton;
    /**
     * 取消登录按钮
     */
    private TextView cancelText;

    /**
     *上面文本
     */
    private TextView topContentText;
    /**
     * 尾部文本提示
     */
    private TextView blowContentText;

    /**
     * 中间的图
     */
    private ImageView iconImage;

    /**
     * Starts true. showRefreshHint clears it, and after that the confirm button routes to the
     * scanner instead of logging in.
     */
    private boolean canScan = true;

    @Override
    protected void preInit() {
        setContentView(R2.layout.login_activity_scan_login_confirm_layout);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        topContentText = (TextView) findViewById(R2.id.tv_top_content);
        blowContentText = (TextView) findViewById(R2.id.tv_blow_content);
        cancelText = (TextView) findViewById(R2.id.tv_cancel);
        iconImage = (ImageView) findViewById(R2.id.iv_icon_center);
        scanLoginButton = (Button) findViewById(R2.id.scan_login_bt);
        confirmButton = (Button) findViewById(R2.id.scan_login_bt);
        titleWidget.getTitleView().setText("");
        titleWidget.getLeftView().setOnClickListener(this);
    }

    @Override
    protected void initWidgets() {
        confirmButton.setOnClickListener(this);
        // Replaces the listener set on the same view in initViews, so the back arrow just
        // finishes.
        titleWidget.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancelText.setOnClickListener(this);
        cancelText.setClickable(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id ==R2.id.scan_login_bt) {
            if(canScan){
                if (SettingsHelper.isLoggedIn()) {
                    scanLogin(null);
                } else {
                    Router.Companion.getInstance().build("/login/LoginEntryActivity")
                            .withBoolean("scanToLogin", true)
                            .navigation();
                }

            }else{
                Router.Companion.getInstance().build("/scan/ScanMainActivity")
                        .navigation();
            }
        } else if (id == R2.id.tv_cancel) {
            // Passes the uuid to WebLoginUtil.requestCancelLogin before closing.
            WebLoginUtil.requestCancelLogin(getIntent().getStringExtra("uuid"));
            finish();
        }
    }


    /**
     * Called directly with null from onClick and by EventBus for the "login_success" tag; the
     * argument is not read. When offline it shows a quick toast and sends nothing.
     */
    @Subscriber(tag = "login_success")
    private void scanLogin(String isTrue) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // A new presenter is built on each call, and each call reads the uuid from the intent
            // again.
            LoginPresenter2 presenter = new LoginPresenter2(this, null, true);
            presenter.scanLogin(getIntent().getStringExtra("uuid"));
        } else {
            ToastUtils.showQuick(this, "");
        }
    }



    //刷新hint走这
    public void showRefreshHint() {
        // Clearing canScan changes the confirm button's action. INVISIBLE hides the cancel text
        // but keeps its space in the layout.
        canScan = false;
        topContentText.setText("");
        blowContentText.setText("请在电脑上刷新二维码，重新扫描");
        iconImage.setBackgroundResource(R2.drawable.login_smdl_icon_ts);
        scanLoginButton.setText("");
        cancelText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Subscriber(tag = "CHANGEUI")
    public void onEventMainThread(final TokenHolder token) {
        // Token "changeUI" shows the refresh hint and "finish" closes the page; any other token is
        // ignored.
        if ("changeUI".equals(token.getToken())) {
            showRefreshHint();
        } else if ("finish".equals(token.getToken())) {
            finish();
        }
    }

}
