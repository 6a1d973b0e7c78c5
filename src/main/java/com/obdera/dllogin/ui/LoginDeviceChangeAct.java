/*
 * Lets a user free a device slot: it lists the devices for user_name, lets one be picked, and asks
 * the server to log that device out. loadDevices runs from initListeners and refills the devices
 * list behind deviceAdapter. The adapter reports picks through onDeviceSelected, which tracks
 * selectedPosition and selectedDevice and toggles the submit button. Submitting calls
 * unbindDevice; on result code "1" it posts an EventBus event chosen by fromTag (or, for fromTag
 * 4, notifies OneKeyLoginHelper) and closes the page. The class extends BaseModelFragmentActivity
 * directly, so it keeps its own loading dialog rather than using LoginBaseActivity's.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dllogin.R;
import com.obdera.dllogin.adapter.LoginDeviceAdapter;
import com.obdera.dllogin.attention.OneKeyLoginHelper;
import com.obdera.dllogin.model.LoginApi;
import com.obdera.dllogin.model.entity.LoginBaseBean;
import com.obdera.dllogin.model.entity.LoginDevices;
import com.obdera.dllogin.ui.view.LoginLoadingDialog;
import com.obdera.dllogin.ui.view.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 重新登录，选择一个设备
 */
public class LoginDeviceChangeAct extends BaseModelFragmentActivity implements LoginDeviceAdapter.OnDeviceSelectListener {

    private String userName;
    private ImageView closeButton;
    private Button submitButton;
    private String ssoUid;
    private LoginDeviceAdapter deviceAdapter;
    private List<LoginDevices.Device> devices;
    private RecyclerView deviceList;
    private int fromTag;
    /**
     * -1 means nothing is picked; the submit click only acts while this is not -1.
     */
    private int selectedPosition = -1;
    /**
     * Holds the last picked device and is not cleared when the selection returns to -1, so
     * selectedPosition decides whether submit goes ahead.
     */
    private LoginDevices.Device selectedDevice;
    private LoginLoadingDialog loadingDialog;

    /**
     * Extra keys must match those read in initParams; missing values give null names and a fromTag
     * of -1.
     */
    public static void start(Context context, String userName, String ssoUid, int fromTag) {
        Intent intent = new Intent(context, LoginDeviceChangeAct.class);
        intent.putExtra("user_name", userName);
        intent.putExtra("ssouid", ssoUid);
        intent.putExtra("from_tag", fromTag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.login_slide_in_from_right, R.anim.login_slide_stay);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.login_device_change);
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return null;
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            userName = getIntent().getStringExtra("user_name");
            ssoUid = getIntent().getStringExtra("ssouid");
            fromTag = getIntent().getIntExtra("from_tag", -1);
        }
    }

    @Override
    protected void initViews() {
        closeButton = findViewById(R.id.iv_login_device_close);
        submitButton = findViewById(R.id.btn_device);
        deviceList = findViewById(R.id.rv_device);
        deviceList.setNestedScrollingEnabled(false);
        // Submit stays disabled until onDeviceSelected reports a pick.
        setSubmitEnabled(false);
        loadingDialog = new LoginLoadingDialog(this);
        devices = new ArrayList<>();
        // loadDevices clears and refills this same list object and then notifies the adapter, so
        // the list field must not be reassigned.
        deviceAdapter = new LoginDeviceAdapter(devices, selectedPosition);
        deviceAdapter.setListener(this);
        DLLinearLayoutManager layoutManager = new DLLinearLayoutManager(this);
        deviceList.setLayoutManager(layoutManager);
        deviceList.setAdapter(deviceAdapter);
    }

    @Override
    protected void initWidgets() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks with nothing selected are ignored, even though the button is also
                // disabled in that state.
                if (selectedPosition != -1) {
                    unbindDevice();
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        loadDevices();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.login_slide_stay, R.anim.login_slide_out_from_left);
    }

    @Override
    public void onDeviceSelected(int fullPos, int pos, LoginDevices.Device device) {
        // fullPos is not used. A pos of -1 disables submit but leaves selectedDevice as it was.
        selectedPosition = pos;
        if (pos != -1) {
            setSubmitEnabled(true);
            selectedDevice = device;
        } else {
            setSubmitEnabled(false);
        }
    }

    private void setSubmitEnabled(boolean isEnable) {
        submitButton.setEnabled(isEnable);
        if (isEnable) {
            // Switching between enabled and disabled also swaps the background drawable.
            submitButton.setBackgroundResource(R.drawable.business_common_selector_login_blue);
        } else {
            submitButton.setBackgroundResource(R.drawable.business_common_btn_blue_30);
        }
    }


    public void loadDevices(){
        //检查网络
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // Without a network the page shows a toast and closes, since there is nothing it can
            // list.
            com.obdera.dlconfig.util.ToastUtils.showShort(this, "");
            finish();
            return;
        }
        if (loadingDialog != null) {
            // Reuses the dialog built in initViews for each request.
            loadingDialog.setMessage(getResources().getString(R.string.loading_ch)).setHorizontal(false).show();
        }
        LoginApi.getInstance().bindEquipment(userName,new Observer(){

            @Override
            public void onSubscribe(Disposable bb) {
                addDisposable(bb);
            }

            @Override
            public void onNext(Object objectValue) {
                // The raw Observer delivers an Object, which is cast and parsed as the JSON
                // response string.
                String object = (String) objectValue;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                // success becomes true only when at least one device arrives. Only then is the
                // list replaced; otherwise it keeps its previous contents.
                boolean success = false;
                String errorMsg = "";
                try {
                    LoginDevices loginDevices = JsonParser2.getInstance().fromJson(LoginDevices.class, object);
                    if (loginDevices != null && loginDevices.getResult() != null) {
                        LoginDevices.Devices results = loginDevices.getResult();
                        if (results != null && results.getMlist()!=null) {
                            List<LoginDevices.Device> devicesTemp = results.getMlist();
                            int total = devicesTemp.size();
                            if (total > 0) {
                                success = true;
                                devices.clear();
                                devices.addAll(devicesTemp);
                                deviceAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // An error text is taken only when the response's success field is not exactly
                    // "true" and its message is non-empty. For example, success "true" with an
                    // empty mlist calls ToastUtils.show with an empty errorMsg.
                    if (loginDevices != null && !"true".equals(loginDevices.getSuccess())
                            && !TextUtils.isEmpty(loginDevices.getErrorMsg())) {
                        errorMsg = loginDevices.getErrorMsg();
                    }
                } catch (Exception e) {
                    // Parse failures are printed and fall through to the failure toast below.
                    e.printStackTrace();
                }
                if (!success) {
                    ToastUtils.show(LoginDeviceChangeAct.this, errorMsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A failed request toasts the throwable's message and leaves the page open.
                if (e!=null) {
                    ToastUtils.show(LoginDeviceChangeAct.this, e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void unbindDevice() {
        // Returns early if submit arrives before any device has been picked.
        if (selectedDevice == null) {
            return;
        }
        //检查网络
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // Unlike loadDevices, a missing network here keeps the page open so the user can
            // submit again.
            com.obdera.dlconfig.util.ToastUtils.showShort(this, "");
            return;
        }

        if (loadingDialog != null) {
            loadingDialog.setMessage(getResources().getString(R.string.loading_ch)).setHorizontal(false).show();
        }
        // Sends the picked device's mid and mname together with the user's name and ssoUid.
        LoginApi.getInstance().logoutEquipment(selectedDevice.getMid(),selectedDevice.getMname(),userName,ssoUid,new Observer(){

            @Override
            public void onSubscribe(Disposable bb) {
                addDisposable(bb);
            }

            @Override
            public void onNext(Object objectValue) {
                String object = (String) objectValue;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                boolean success = false;
                try {
                    LoginBaseBean configLoginBaseBean = JsonParser2.getInstance().fromJson(LoginBaseBean.class, object);
                    if (configLoginBaseBean != null && configLoginBaseBean.getResult() != null) {
                        // success only marks that a result was parsed. A code other than "1"
                        // therefore shows just the server's message, not the generic toast.
                        success = true;
                        if ("1".equals(configLoginBaseBean.getResult().getCode())) {
                            String tag = "";
                            // The event tag depends on fromTag. For example, 111 posts
                            // EVENT_TAG_RESET_DEVICE_LOGIN_ACCOUNT, and an unlisted value such as
                            // -1 posts EVENT_TAG_RESET_DEVICE_LOGIN_BIND. A fromTag of 4 leaves
                            // the tag empty and calls OneKeyLoginHelper.notifyCallback(1) instead.
                            switch (fromTag) {
                                case 0:
                                    tag = "EVENT_TAG_RESET_DEVICE_LOGIN_PHONE_NUM";
                                    break;
                                case 4:
                                    OneKeyLoginHelper.getInstance().notifyCallback(1);
                                    break;
                                case 111:
                                    tag = "EVENT_TAG_RESET_DEVICE_LOGIN_ACCOUNT";
                                    break;
                                case 1:
                                    tag = "EVENT_TAG_RESET_DEVICE_LOGIN_QQ";
                                    break;
                                case 2:
                                    tag = "EVENT_TAG_RESET_DEVICE_LOGIN_WECHAT";
                                    break;
                                case 3:
                                    tag = "EVENT_TAG_RESET_DEVICE_LOGIN_WEIBO";
                                    break;
                                default:
                                    tag = "EVENT_TAG_RESET_DEVICE_LOGIN_BIND";
                                    break;
                            }
                            if (!TextUtils.isEmpty(tag)) {
                                // The event carries an empty string, so subscribers can tell
                                // events apart only by tag.
                                EventBus.getDefault().post("", tag);
                            }
                            // The page closes only on result code "1".
                            finish();
                        } else {
                            ToastUtils.show(LoginDeviceChangeAct.this, configLoginBaseBean.getResult().getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the response had no result or could not be parsed.
                if (!success) {
                    ToastUtils.show(LoginDeviceChangeAct.this, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (e!=null) {
                    ToastUtils.show(LoginDeviceChangeAct.this, e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
