/*
 * Shows an arbitrary URL in a WebView and puts the page title in the title bar. start refuses an
 * empty URL with a toast; otherwise it passes the URL in the "url" extra, which initParams reads.
 * initListeners runs after initWidgets has set the client, so the first page already updates the
 * title. The back key walks WebView history, while the title back and close buttons close the
 * screen.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.ui.view.TitleBarView;

public class PrivacyPolicyWebViewActivity extends BaseModelFragmentActivity {

    private WebView webView;
    private String url;

    public static void start(Context context, String url) {

        // A null or empty URL only shows a toast, and the activity is never started.
        if (!StringUtils.isNotEmpty(url)) {
            ToastUtils.showShort(context, R2.string.urlErrorTip);
            return;
        }

        Intent intent = new Intent(context, PrivacyPolicyWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    @Override
    public BaseTitleBarView createTitleWidget() {
        return new TitleBarView(this);
    }

    @Override
    protected void preInit() {
        setContentView(R2.layout.login_activity_privacy_webview);
    }

    @Override
    protected void initParams() {
        // Same extra key that start writes. It may be null if the screen was launched another way.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initViews() {
        webView = findViewById(R2.id.webview);
        titleWidget.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A TitleBarView also has a close button, and it closes the screen too.
        if (titleWidget instanceof TitleBarView) {
            ((TitleBarView) titleWidget).closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        titleWidget.getRightView().setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // With an empty url, back always finishes instead of checking history.
        if (!TextUtils.isEmpty(url) && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void initWidgets() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // Pages without a title leave the existing title text.
                if (!TextUtils.isEmpty(title)) {
                    titleWidget.getTitleView().setText(title);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // If the extra was missing, nothing loads and the WebView stays blank.
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean isCrashReportEnabled() {
        return LoginConfig.getInstance().isCrashReportEnabled();
    }
}
