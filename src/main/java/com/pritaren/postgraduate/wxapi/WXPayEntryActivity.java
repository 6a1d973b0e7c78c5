/*
 * Shows the result of a WeChat Pay request and broadcasts it within the app. onCreate builds the
 * layout, wires the title bar supplied by createTitleWidget, and hands the launch intent to an
 * IWXAPI created with the "wxapppayid" property; onNewIntent does the same for later intents.
 * onResp acts only on COMMAND_PAY_BY_WX responses. It sets payResult and an error message,
 * finishes, and sends a local broadcast with action "<package>.action.WXPayResult" carrying both
 * values. Requests are only logged.
 */
package com.pritaren.postgraduate.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.TitleBarView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.framework.helper.AppManager;
import com.pritaren.postgraduate.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseModelFragmentActivity implements IWXAPIEventHandler {

    private TextView resultText;
    private IWXAPI wxApi;
    private Context activityContext;
    private TitleBarView titleBar;
    /**
     * Read once, when the class is initialized, so AppManager's properties must already be loaded
     * when this activity class is first used.
     */
    private final static String wxPayAppId = AppManager.getInstance().getProperties().getProperty("wxapppayid");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        resultText = findViewById(R.id.tvWXPayResult);
        // titleBar is assigned only in createTitleWidget, so this line relies on that hook having
        // run during super.onCreate; otherwise it throws.
        titleBar.getTitleView().setText("微信支付结果");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                onBackPressed();
            }
        });
        wxApi = WXAPIFactory.createWXAPI(this, wxPayAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        activityContext = this;
        titleBar = new TitleBarView(this);
        return titleBar;
    }

    @Override
    protected void preInit() {

    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWidgets() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("WXPayEntryActivity", String.format("openId=%s,transaction=%s.", req.openId, req.transaction));
    }

    /**
     * Starts false and is overwritten on every pay response before the broadcast.
     */
    private boolean payResult = false;

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        String errorMsg = "";

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK sets payResult true, and its message stays empty. Cancel and ERR_COMM
            // set only a message and leave resultText unchanged. Any other code shows the failure
            // text with the code: errCode -5 displays "微信支付失败!错误码:-5" while the broadcast message
            // is "其他错误".
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                resultText.setText("微信支付成功!");
                payResult = true;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                errorMsg = "取消操作";
                payResult = false;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                errorMsg = "信息错误";
                payResult = false;
            } else {
                errorMsg = "其他错误";
                resultText.setText("微信支付失败!" + "错误码:" + resp.errCode);
                payResult = false;
            }

            // finish only schedules the close, so the broadcast below is still sent. Receivers
            // read the boolean "WXPayResult" and the string "WXPayResultMsg".
            finish();
            Intent intent = new Intent(getPackageName() + ".action.WXPayResult");
            intent.putExtra("WXPayResult", payResult);
            intent.putExtra("WXPayResultMsg", errorMsg);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
