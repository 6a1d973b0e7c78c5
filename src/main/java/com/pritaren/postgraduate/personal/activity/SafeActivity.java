/*
 * Account-security screen. It loads the authorized-device list through a PersonalListPresenter and
 * the phone-binding info through PersonalApi, then routes taps to the password, phone,
 * account-cancel and WeChat pages. parseBindInfo fills phoneBound, oldPhone and email, and the
 * click handlers read them, so before the binding reply arrives those handlers see false and null.
 * Binding info is fetched in initListeners, on each "close_refresh" EventBus event, and when
 * onActivityResult gets result code 10. EventBus registration happens in onCreate.
 */
package com.pritaren.postgraduate.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.helper.AppActivity;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppSync;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.kt.router.Router;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.net.api.ApiEndpoint;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.personal.request.presenter.PersonalListPresenter;
import com.pritaren.postgraduate.personal.request.api.PersonalApi;
import com.pritaren.postgraduate.personal.bean.DeviceBean;
import com.pritaren.postgraduate.personal.bean.PhoneBindInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 安全设置
 */
public class SafeActivity<S> extends BaseModelFragmentActivity implements View.OnClickListener {

    private TextView historyDeviceButton;
    private LinearLayout authorizedDeviceLayout;
    private LinearLayout passwordLayout;
    private LinearLayout phoneLayout;
    private TextView phoneStatusText;
    private LinearLayout accountOffLayout;
    private PersonalListPresenter accountRequest;
    /**
     * Set to true only by a binding reply with status 1. No code here sets it back to false.
     */
    private boolean phoneBound;
    private String oldPhone;
    private String email;
    private LinearLayout wechatLayout;

    private boolean isReady = false;

    /**
     * Callback for the device-list presenter. A failed result, or data that is null or empty, adds
     * no rows. Otherwise the data is cast to a DeviceBean list and each entry becomes one row.
     */
    private BuildListener<S> deviceListCallback = new BuildListener<S>() {
        @Override
        public void onBuildResult(BuildResult<S> result) {
            if (!result.isSuccess()) return;
            // The cast is unchecked: the data must hold DeviceBean items, or the loop in
            // showDevices throws ClassCastException.
            if (result.getData() != null && result.getData().size() > 0) {
                showDevices((List<DeviceBean>) result.getData());
            }
        }
    };

    /**
     * @param context 启动安全设置
     */
    public static void launch(Context context) {
        Intent i = new Intent(context, SafeActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate. finish sets the matching exit
        // animation after super.finish.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_stay);
        super.onCreate(savedInstanceState);
        // Registration is what lets the "close_refresh" subscriber below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_from_left);
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_safe);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        passwordLayout = findViewById(R.id.ll_xgmm);
        historyDeviceButton = findViewById(R.id.tv_btn_lsdlsb);
        authorizedDeviceLayout = findViewById(R.id.ll_shouquan_shebei);
        phoneLayout = findViewById(R.id.ll_safe_phone);
        phoneStatusText = findViewById(R.id.tv_safe_phone_status);
        accountOffLayout = findViewById(R.id.ll_safe_account_off);
        wechatLayout = findViewById(R.id.ll_safe_wechat);
    }

    /**
     * Rows are appended. Views already inside authorizedDeviceLayout are not removed.
     */
    private void showDevices(List<DeviceBean> list) {
        for (DeviceBean deviceBean : list) {
            View v = View.inflate(this, R.layout.view_device_item, null);
            TextView tvName = v.findViewById(R.id.tv_sb_name);
            TextView tvInfo = v.findViewById(R.id.tv_sb_info);
            TextView tvLocal = v.findViewById(R.id.tv_bj_name);
            // Each row fills the width and is 70dp tall, converted to pixels by
            // AppActivity.dip2px.
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppActivity.dip2px(70)));
            tvName.setText(deviceBean.getMname());
            tvInfo.setText(deviceBean.getLoginTime());
            String model = android.os.Build.MODEL;
            // A row gets the "this device" label when its name contains Build.MODEL. For example,
            // the name "ABC-100 phone" on a device whose MODEL is "ABC-100" is labelled. Other
            // rows hide the label.
            if (deviceBean.getMname().contains(model)) {
                tvLocal.setVisibility(View.VISIBLE);
                tvLocal.setText("本机");
            } else {
                tvLocal.setVisibility(View.GONE);
            }
            authorizedDeviceLayout.addView(v);
        }
    }

    @Override
    protected void initWidgets() {
        historyDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SafeActivity.this, HisDeviceActivity.class));
            }
        });
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        phoneLayout.setOnClickListener(this);
        accountOffLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        titleWidget.getTitleView().setText("账号安全");
        titleWidget.getRightButton().setVisibility(View.GONE);
        RequestType accountLevel = ApiEndpoint.ACCOUNT_LEVEL;
        // The "uid" parameter is the user id, added to the shared ACCOUNT_LEVEL request type.
        accountLevel.addParam("uid", AppState.getUid());
        // The presenter reports to deviceListCallback. loadBindInfo starts right after, without
        // waiting for the device result.
        accountRequest = new PersonalListPresenter<>(accountLevel, deviceListCallback);
        accountRequest.start();
        loadBindInfo();
    }

    /**
     * Each "close_refresh" event reloads the binding info. The payload is ignored.
     */
    @Subscriber(tag = "close_refresh")
    private void Event(Object cmd) {
        // 获取新的绑定手机信息
        loadBindInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_xgmm:
                openPasswordEdit();
                break;
            case R.id.ll_safe_phone:
                // A bound phone opens the change-phone route with request code 10 and the old
                // number. Otherwise PhoneEditAct starts with oldPhone, which is null until a
                // status-1 reply arrives, and with phoneBound.
                if (phoneBound) {
                    //换绑
                    Router.Companion.getInstance().build("/login/AlterPhoneActivity").withString("phone_old", oldPhone).navigation(this, 10);
                } else {
                    PhoneEditAct.start(this, oldPhone, phoneBound);
                }
                break;
            case R.id.ll_safe_account_off:
                // The account-cancel page URL comes from the ACCOUNT_OFF_H5 app property. The
                // title is a string resource, and false is passed through to
                // PubH5DetailAcitivty.open.
                String url = AppManager.getInstance().getProperties().getProperty("ACCOUNT_OFF_H5");
                PubH5DetailAcitivty.open(this, url, getString(R.string.safe_account_off), false);
                break;
            case R.id.ll_safe_wechat:
                Router.Companion.getInstance().build("/login/SafeSettingWeChatActivity").navigation();
                break;
        }
    }

    /*
     * 修改密码，分两种情况 -> 已绑手机，未绑手机
     *
     * */
    private void openPasswordEdit() {
        // Both routes pass email, which stays null until parseBindInfo has stored it.
        if (phoneBound) {
            //跳转带授验证的修改密码
            Router.Companion.getInstance().build("/login/PswEditVerificationAct").withString("phone", oldPhone).withString("email", email).navigation();
        } else {
            //跳转不带授验证的修改密码
            Router.Companion.getInstance().build("/login/PswEditVerificationOtherAct").withString("email", email).navigation();
        }
    }

    /**
     * 获取绑定信息
     */
    private void loadBindInfo() {
        PersonalApi.getInstance().getUserInfo(AppState.getUid(), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Object result) {
                handleBindInfo((String) result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            /**
             * 获取用户绑定信息
             */
            public void handleBindInfo(String result) {
                parseBindInfo(result);
            }
        });
    }

    /**
     * Status 2 only changes the label. Status 1 also marks the phone as bound and keeps the bound
     * number. Any other status leaves the label as laid out. email is stored for every non-null
     * result. A parse exception is printed and shown as a data-error toast.
     */
    private void parseBindInfo(String result) {
        try {
            PhoneBindInfo bind = JsonParser2.getInstance().fromJson(PhoneBindInfo.class, result);
            if (bind != null && bind.getResult() != null) {
                // The phone row becomes visible only after a result has been parsed.
                phoneLayout.setVisibility(View.VISIBLE);
                PhoneBindInfo.Bind phoneInfo = bind.getResult();
                if (phoneInfo.getStatus() == 2) {  //可换绑
                    phoneStatusText.setText(R.string.safe_binding);
                } else if (phoneInfo.getStatus() == 1) { //已绑定
                    phoneBound = true;
                    phoneStatusText.setText(R.string.safe_edit);
                    oldPhone = phoneInfo.getUserbind();
                }
                email = phoneInfo.getEmail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppSync.showText(ModelApplication.getAppContext(), getString(R.string.data_error));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().unregister(this);
        // Only result code 10 triggers a reload. The request code is not checked, so any activity
        // started from here that returns 10 counts.
        switch (resultCode) {
            case 10:
                //重新获取绑定信息
                loadBindInfo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
    }
}
