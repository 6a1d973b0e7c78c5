/*
 * Shows a web page for following a WeChat official account, built on X5JSNewWebActivity. The page
 * URL is a configured base with the isNewUser value appended, and each creation records the
 * current date in AttentionAccountStore. Through a JavaScript bridge, the page can ask for a mini
 * program to be launched.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.ResUtils;
import com.obdera.businesscommon.widget.TitleBarView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.attention.AttentionAccountStore;
import com.obdera.kt.router.Router;
import com.obdera.router.share.provider.miniprogram.IMiniProgramProvider;
import com.obdera.web.X5JSNewWebActivity;
import com.obdera.web.util.JsBridge;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 关注公众号
 */
public class AttentionAccountActivity extends X5JSNewWebActivity {


    private String isNewUser;

    /**
     * With a null context the activity is started from the application context, which needs
     * FLAG_ACTIVITY_NEW_TASK. The uid argument is stored under the isNewUser extra.
     */
    public static void start(Context context, String uid) {
        if (context == null) {
            Intent intent = new Intent(DLBaseApplication.appContext, AttentionAccountActivity.class);
            intent.putExtra("isNewUser", uid);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DLBaseApplication.appContext.startActivity(intent);
        } else {
            Intent intent = new Intent(context, AttentionAccountActivity.class);
            intent.putExtra("isNewUser", uid);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R2.color.white_ffffff)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.1f)
                .init();
        // Called on every onCreate with the current date from DateFormats.
        AttentionAccountStore.INSTANCE.saveAttentionAccount(DateFormats.getCurrentDate());
    }

    @Override
    protected String getFileAcceptType() {
        return ResUtils.getString(R2.string.attention_wechat_account);
    }

    @Override
    public BaseTitleBarView createTitleBar() {
        return new TitleBarView(this);
    }

    @Override
    protected void setupWebView() {
        titleBar.getBackView().setBackgroundResource(R2.drawable.business_common_title_btn_back_selector);
    }

    @Override
    protected String getUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            isNewUser = intent.getStringExtra("isNewUser");
        }
        // A missing or empty extra becomes 0, so with no extra the URL is the
        // ATTENTION_WECHAT_ACCOUNT_URL property followed by 0.
        if (TextUtils.isEmpty(isNewUser)) {
            isNewUser = "0";
        }
        String url = ConfigHolder.getInstance().getProperties().getProperty("ATTENTION_WECHAT_ACCOUNT_URL")
                + isNewUser;
        return url;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        jsBridge = new JsBridge(webView) {
            @JavascriptInterface
            public void showWechatOfficialAccountsViewCallback(String wxAppId) {
                // The route returns a provider object; when that object does not implement
                // IMiniProgramProvider, the call does nothing.
                Object provider = Router.Companion.getInstance().build("/miniProgram/webOpenMiniProgram").navigate();

                if (provider instanceof IMiniProgramProvider) {
                    ((IMiniProgramProvider) provider).launchMiniProgram(AttentionAccountActivity.this, wxAppId);
                }
            }
        };
    }


    /**
     * Page scripts reach the bridge methods under this name.
     */
    @Override
    protected String getJsInterfaceName() {
        return "JavaScriptInterface";
    }
}
