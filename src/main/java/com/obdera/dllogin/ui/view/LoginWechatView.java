/*
 * Shows a single WeChat login button and starts WeChat authorisation when it is tapped. The full
 * constructor registers with the default EventBus, inflates the layout and wires the button.
 * onClick then checks, in order, the network, a click throttle, the host activity and that
 * activity's agreement checkbox before it creates a WxLoginController. An activityresult_callback
 * event only unregisters the view from the bus and does not handle the result.
 */
package com.obdera.dllogin.ui.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.obdera.businesscommon.helper.ResUtils;
import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R;
import com.obdera.dllogin.analytics.HomeAnalytics;
import com.obdera.dllogin.attention.ActivityResultEvent;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.presenter.WxLoginController;
import com.obdera.dllogin.ui.LoginWechatActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 微信登录View
 */
public class LoginWechatView extends BaseLoginView implements View.OnClickListener {

    private WxLoginController loginTask;
    private UserLoginCallback callback;
    private final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private Context viewContext;
    private Button wechatButton;

    /**
     * This constructor skips inflation and event registration, so wechatButton stays null.
     */
    public LoginWechatView(Context context) {
        super(context);
        this.viewContext = context;
    }

    public LoginWechatView(Context context, UserLoginCallback callback) {
        super(context);
        EventBus.getDefault().register(this);
        this.callback = callback;
        this.viewContext = context;
        init(context);

    }


    protected void init(Context context) {
        inflateView(context);
        bindListeners();
    }

    public void inflateView(Context context) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(
                R.layout.login_wechat_register, this, false);
        wechatButton = (Button) view.findViewById(R.id.btn_login_wechat);
        // Inflated with attachToRoot false, so the view has to be added here to be shown.
        addView(view);
    }

    public void bindListeners() {
        wechatButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onWarning("");
            return;
        }
        if (ClickThrottle.isFastClick()) {
            return;
        }
        int i = v.getId();
        Context context = getContext();
        // Any tap is ignored unless the view sits inside LoginWechatActivity, because the
        // agreement state is read from that activity rather than from this view.
        if (context == null || !(context instanceof LoginWechatActivity)) {
            return;
        }
        // 需要勾选同意隐私协议
        if (callback != null && !((LoginWechatActivity) context).isAgreementChecked()) {
            callback.onWarning(ResUtils.getString(R.string.login_privacy_agree_checked));
            return;
        }
        if (i == R.id.btn_login_wechat) {
            HomeAnalytics.trackNavButtonClick("", "");
            // The local context declared above shadows the inherited field, so this.context refers
            // to the inherited one. If it is not an Activity, a short failure toast is shown
            // instead of starting authorisation.
            if (this.context instanceof Activity) {
                loginTask = new WxLoginController(viewContext, "login", callback);
                loginTask.requestWechatAuth();
            } else {
                ToastUtils.showShort(this.context, R.string.failed);
            }
        }
    }

    @Subscriber(tag = "EVENT_TAG_RESET_DEVICE_LOGIN_WECHAT")
    private void onWeChatClick(String event) {
        // Replays a click only if a view with the iv_dl_wx id is found in this layout.
        if (findViewById(R.id.iv_dl_wx) != null) {
            onClick(findViewById(R.id.iv_dl_wx));
        }
    }

    @Subscriber(tag = "activityresult_callback")
    private void setCallBack(ActivityResultEvent event) {
        // Only unregisters; the result carried by the event is not forwarded anywhere.
        EventBus.getDefault().unregister(this);
    }

}
