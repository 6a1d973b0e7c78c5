/*
 * Shows the web page used to unbind a device and connects it to native code through a JavaScript
 * bridge. setupWebView reads the intent extras that getUrl needs, so it must run before getUrl.
 * getUrl fills the shared RESET_DEVICE parameters and builds the page address. The page can call
 * clearDeviceSucess, which posts an EventBus event whose tag depends on fromTag and then closes
 * the screen. It can also call faceDetectChangeDevice, which opens face detection; a RESULT_OK
 * result is passed back to the page by calling faceValidateSuccess().
 */
package com.obdera.dllogin.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.obdera.businesscommon.widget.TitleBarView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R;
import com.obdera.dllogin.model.api.ApiEndpoint;
import com.obdera.dllogin.model.api.UrlBuilder;
import com.obdera.dllogin.presenter.LoginPresenter2;
import com.obdera.dlnet.url.factory.base.UrlEnum;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.kt.router.Router;
import com.obdera.web.X5JSNewWebActivity;
import com.obdera.web.util.JsBridge;

import org.simple.eventbus.EventBus;

/**
 * 设备解绑
 */
public class LoginResetDeviceActivity extends X5JSNewWebActivity {

    /**
     * Requested before face detection opens; if the request fails, the callback shows a toast
     * instead.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 用户名
     */
    private String userName;
    /**
     * 登录类型，如 mobile（手机号）
     */
    private String plateType;
    /**
     * 从哪个入口进入的
     */
    private int fromTag;

    @Override
    protected void initViews() {
        // The bridge's methods are marked @JavascriptInterface so the page can call them through
        // the name that getJsInterfaceName returns.
        jsBridge = new JsBridge(webView) {
            @JavascriptInterface
            public void clearDeviceSucess() {
                String postTag = "";
                // fromTag 111 reaches LoginPasswordAct's subscriber, 0 uses the phone-login tag,
                // and any other value, including -1 for a missing extra, uses the bind tag.
                switch (LoginResetDeviceActivity.this.fromTag) {
                    case 111:
                        postTag = "EVENT_TAG_RESET_DEVICE_LOGIN_ACCOUNT";
                        break;
                    case 0:
                        postTag = "EVENT_TAG_RESET_DEVICE_LOGIN_PHONE_NUM";
                        break;
                    default:
                        postTag = "EVENT_TAG_RESET_DEVICE_LOGIN_BIND";
                }
                if (!TextUtils.isEmpty(postTag)) {
                    EventBus.getDefault().post("解除设备成功", postTag);
                }
                LoginResetDeviceActivity.this.finish();
            }


            @JavascriptInterface
            public void faceDetectChangeDevice(final String userId) {
                String content = LoginResetDeviceActivity.this.getString(R.string.request_camera_msg);
                String title = LoginResetDeviceActivity.this.getString(R.string.request_camera_title);
                PermissionDialogs.requestPermissionsWithTitle(LoginResetDeviceActivity.this, new PermissionCallback() {
                    @Override
                    public void havePermission() {
                        Router.Companion.getInstance()
                                .build("/face/CdelFaceDetectActivity")
                                .withString("option", "DETECT")
                                .withString("userID", userId)
                                .navigate(LoginResetDeviceActivity.this, 1);
                    }

                    @Override
                    public void requestPermissionFail() {
                        ToastUtils.showShort(LoginResetDeviceActivity.this, R.string.open_camera_fail);
                    }
                }, title, content, PERMISSIONS);
            }
        };
    }

    @Override
    public BaseTitleBarView createTitleBar() {
        return new TitleBarView(this);
    }

    @Override
    protected void setupWebView() {
        // These extras use the keys "userName" and "fromTag", not the underscored keys the other
        // login screens use.
        userName = getIntent().getStringExtra("userName");
        fromTag = getIntent().getIntExtra("fromTag", -1);
        // plateType is derived from fromTag; getUrl compares it with "mobile".
        plateType = LoginPresenter2.getLoginTypeDesc(fromTag);
    }

    @Override
    protected String getFileAcceptType() {
        return null;
    }

    @Override
    protected String getJsInterfaceName() {
        return "JavaScriptInterface";
    }

    @Override
    protected String getUrl() {
        UrlEnum resetDevice = ApiEndpoint.RESET_DEVICE;
        // The parameter map belongs to the shared RESET_DEVICE object, so it is cleared first to
        // keep values from an earlier call out of this URL.
        resetDevice.getMap().clear();
        resetDevice.addParam("userName", userName);
        resetDevice.addParam("plateType", plateType);
        // Only the "mobile" login type sends ignoreVerify "1"; every other type sends an empty
        // value.
        if ("mobile".equals(plateType)) {
            resetDevice.addParam("ignoreVerify", "1");
        } else {
            resetDevice.addParam("ignoreVerify", "");
        }
        return UrlBuilder.getInstance().getUrl(ApiEndpoint.RESET_DEVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 人脸识别回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is reported back, and only while webView
        // exists; other results are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 成功
            if (webView != null) {
                webView.loadUrl("javascript:faceValidateSuccess()");
            }
        }
    }
}
