/*
 * Opens a web page in an X5 JS web activity. setupWebView reads the "url" and "title" intent
 * extras, so it must run before getUrl returns the address. The title also sets the title bar text
 * and serves as the file-accept type, which is null when the title is empty. The JS bridge is
 * exposed to the page as "JavaScriptInterface".
 */
package com.pritaren.postgraduate.personal.activity;

import com.obdera.baselib.view.TitleBarView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.framework.helper.AppPermission;
import com.obdera.web.X5JSWebActivity;
import com.obdera.web.util.JsBridge;

public class MyInfoWebActhivity extends X5JSWebActivity {

    private String url = "";
    private String title = "";


    @Override
    public BaseTitleBarView createTitleBar() {
        return new TitleBarView(MyInfoWebActhivity.this);
    }

    @Override
    protected void setupWebView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        titleBar.getTitleView().setText(title);
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected String getFileAcceptType() {
        return AppPermission.isNotEmpty(title) ? title : null;
    }

    @Override
    protected void initViews() {
        jsBridge = new JsBridge(webView) {
        };
    }

    @Override
    protected String getJsInterfaceName() {
        return "JavaScriptInterface";
    }
}
