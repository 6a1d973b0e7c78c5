/*
 * Receives WeChat SDK callbacks through IWXAPI.handleIntent, which dispatches to onReq or onResp.
 * A show-message request with extInfo opens an in-app H5 page. Share responses are posted to
 * EventBus under "JS_SHARE". Every other response is treated as a login result: observers of
 * wxCallbackUri are notified, and a code or cancel event is posted. onCreate and onNewIntent both
 * hand the current intent to handleIntent. On Android 8.0, a translucent theme makes onCreate
 * clear the manifest screen orientation by reflection, and setRequestedOrientation is skipped
 * there. The activity finishes after every response and after every show-message request.
 */
package com.pritaren.postgraduate.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.obdera.businesscommon.helper.event.JsShareResult;
import com.obdera.log.Logger;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.simple.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    private IWXAPI wxApi;
    /**
     * Notified on every non-share response, so observers registered on this URI learn that a
     * WeChat callback arrived; it is public and static, readable from other classes.
     */
    public static Uri wxCallbackUri = Uri.parse("content://cneduProvider/observer/wxcallback");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The orientation reset has to happen before super.onCreate, because on API 26 that
            // call rejects a translucent activity that declares a fixed orientation.
            if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                if (isTranslucent()) {
                    unlockOrientation();
                }
            }
            super.onCreate(savedInstanceState);

            // The API object is created once per activity instance and registered under the same
            // "wxappid" property before any intent is handled; onNewIntent uses the object set
            // here.
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(this, AppManager.getInstance().getProperties().getProperty("wxappid"), false);
                wxApi.registerApp(AppManager.getInstance().getProperties().getProperty("wxappid"));
            }
            // The boolean returned by handleIntent only goes to the log; the actual handling
            // happens in onReq or onResp.
            boolean handlerResult = wxApi.handleIntent(getIntent(), this);
            Logger.log("WXEntryActivity", "handlerResult:" + handlerResult);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前Activity是否透明的
     */
    private boolean isTranslucent() {
        boolean isTranslucent = false;
        try {
            // Reads the framework's Window styleable array by reflection and passes the attributes
            // to the hidden ActivityInfo.isTranslucentOrFloating. Any reflection failure leaves
            // the result false, which turns both orientation workarounds off.
            TypedArray typedArray = this.obtainStyledAttributes((int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null));

            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", new Class[]{TypedArray.class});
            method.setAccessible(true);
            isTranslucent = (boolean) method.invoke(null, new Object[]{typedArray});
            typedArray.recycle();
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucent;
    }


    /*
     * 通过反射把mActivityInfo的屏幕方向重置为未指定
     * */
    private boolean unlockOrientation() {
        boolean canUnlock = true;
        try {
            // Writes SCREEN_ORIENTATION_UNSPECIFIED into the Activity's private mActivityInfo so
            // the manifest orientation no longer applies. It returns false only when reflection
            // throws, and the caller ignores the result.
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            canUnlock = false;
        }
        return canUnlock;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            // Uses the same API 26 translucency test as onCreate. Other versions and opaque themes
            // pass the request through unchanged.
            if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                if (isTranslucent()) {
                    // 透明Activity在Android 8.0上不设置方向
                    return;
                }
            }
            super.setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 微信发送的请求将回调到onReq方法
     */
    @Override
    public void onReq(BaseReq baseReq) {
        // Only COMMAND_SHOWMESSAGE_FROM_WX is handled; other request types return without
        // finishing the activity.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                // 用传递的参数在app中打开h5页面
                handleShowMessage(((ShowMessageFromWX.Req) baseReq));
                break;
            default:
                break;
        }
    }

    /**
     * 打开extInfo对应的h5页面
     */
    private void handleShowMessage(ShowMessageFromWX.Req req) {
        // A null mediaObject passes the cast and fails the null check. The activity finishes
        // whether or not a page is opened.
        WXAppExtendObject obj = (WXAppExtendObject) req.message.mediaObject;
        if (obj != null && !TextUtils.isEmpty(obj.extInfo)) {

            PubH5DetailAcitivty.open(this, obj.extInfo, "", false, true);

        }
        finish();

    }

    /**
     * 回调接口 分享和登录都走同一个回调
     */
    @Override
    public void onResp(BaseResp baseResp) {
        Logger.e("dev", "onResp:" + baseResp.errCode);

        // Share responses are picked out by type. ERR_OK posts JsShareResult("1","1") and
        // ERR_SENT_FAILED posts ("1","0"); cancel and other codes post nothing. Either way the
        // activity finishes without notifying wxCallbackUri or posting login events.
        if (baseResp instanceof SendMessageToWX.Resp) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // 回调到js分享成功
                    EventBus.getDefault().post(new JsShareResult("1", "1"), "JS_SHARE");
                    break;

                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    //分享失败回调
                    EventBus.getDefault().post(new JsShareResult("1", "0"), "JS_SHARE");
                    break;
                default:
                    break;

            }
            finish();
            return;
        }

        // Every non-share response, success or failure, notifies wxCallbackUri before any login
        // event is posted.
        getContentResolver().notifyChange(wxCallbackUri, null);

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                AppSync.show(getApplicationContext(), getResources().getString(R.string.wx_login_cancel));
                EventBus.getDefault().post("", "wx_login_cancel");
                break;
            case BaseResp.ErrCode.ERR_OK:
                try {
                    // The cast assumes an ERR_OK non-share response is a SendAuth.Resp; otherwise
                    // the ClassCastException is caught and no "wx_login_code" event is posted.
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    String code = authResp.code;
                    EventBus.getDefault().post(code, "wx_login_code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Codes other than cancel and success post an empty string on "wx_login_code", so
                // an empty value on that tag marks a failed login rather than a code.
                EventBus.getDefault().post("", "wx_login_code");
                break;
        }

        // The "result" part of this log text is always 0.
        Logger.print("WXEntryActivity--微信回调消息", "code" + baseResp.errCode + "result" + 0);

        finish();
    }

    /**
     * activity已在运行时，处理新的intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // setIntent keeps getIntent in step with the intent now being handled. If onCreate
            // failed before wxApi was set, the call below throws and the exception is only
            // printed.
            setIntent(intent);
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
