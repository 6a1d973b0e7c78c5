/*
 * Web page for rating a teacher, shown in the X5 web view. getUrl builds the start address from
 * the EVALUATE_TEACHER request, with the coursewareID extra and the device name as userName, so
 * setupWebView has to have read the extra first or the parameter stays empty. The title bar it
 * creates closes the page once a loaded URL contains "submitsuccess". Its right button opens the
 * user's own evaluations in PubH5DetailAcitivty.
 */
package com.pritaren.postgraduate.hlsplayer.activity;

import android.view.View;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.framework.config.RequestType;
import com.obdera.web.X5JSWebActivity;
import com.obdera.web.util.JsBridge;
import com.obdera.web.util.UrlHandler;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.widget.WebTitleBar;
import com.pritaren.postgraduate.hlsplayer.net.api.ApiRequest;
import com.pritaren.postgraduate.hlsplayer.net.api.RequestSender;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.tencent.smtt.sdk.WebView;

public  class TeacherAppiresActivity extends X5JSWebActivity {

    public String evaluateUrl = "http://member.portal.example/mobilewap/wap/pingjia/allPingjia.shtm";
    private String coursewareId = "";

    @Override
    public BaseTitleBarView createTitleBar() {
        // The title bar comes from handleChromeBack, which also installs the URL handler.
        BaseTitleBarView titleBarView = handleChromeBack();
        return  titleBarView ;
    }
    /**
     * 创建标题栏，评价提交成功后关闭页面
     */
    public TitleBar handleChromeBack() {
        setUrlHandler(new UrlHandler() {
            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                // Any URL containing "submitsuccess" closes the page; every other URL is loaded
                // into the same view.
                if (url.contains("submitsuccess")){
                    finish();
                }else {
                    view.loadUrl(url);
                }
                return false;
            }
        });
        WebTitleBar webTitleBar = new WebTitleBar(this);
        // Sharing is hidden and the right button becomes the "my evaluations" entry.
        webTitleBar.getShareButton().setVisibility(View.GONE);
        webTitleBar.getRightButton().setText(R.string.appires_my);
        webTitleBar.getRightButton().setVisibility(View.VISIBLE);
        webTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a query string from AppState.getUid() and AppState.getDeviceName(); for
                // example, uid 42 and name "Pad" give evaluateUrl + "?userID=42&userName=Pad".
                String url = evaluateUrl+"?userID="+ AppState.getUid()+"&userName="+AppState.getDeviceName();
                PubH5DetailAcitivty.open(TeacherAppiresActivity.this, url, getString(R.string.appires_my), false);
            }
        });
        webTitleBar.getTitleView().setText(R.string.appires_tearcher);
        webTitleBar.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return webTitleBar;
    }


    @Override
    protected void setupWebView() {
        // Replaces the "" default with the intent extra, which is null when the extra is missing.
        coursewareId = getIntent().getStringExtra("coursewareID");
    }

    @Override
    protected String getUrl() {
        RequestType type = ApiRequest.EVALUATE_TEACHER;
        type.addParam("coursewareID",coursewareId);
        type.addParam("userName",AppState.getDeviceName());
        return new RequestSender().send(type);
    }

    @Override
    protected String getFileAcceptType() {
        return null;
    }

    protected String getTitleText() {
        return getString(R.string.appires_tearcher);
    }

    @Override
    protected void initViews() {
        // An anonymous JsBridge subclass with no overrides, bound to webView.
        jsBridge = new JsBridge(webView) {

        };
    }

    @Override
    protected String getJsInterfaceName() {
        // Returned to the base class as the JavaScript interface name.
        return "JavaScriptInterface";
    }




}
