/*
 * Shows, in a web page, the image URL that ChatWebActivity passes as the "imgsrc" extra. The base
 * X5JSWebActivity drives loading, and this class supplies a title bar with a close button, the
 * URL, and null for the bridge name and file types.
 */
package com.pritaren.postgraduate.shopping.activities;

import android.view.View;

import com.obdera.baselib.view.TitleBarView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.web.X5JSWebActivity;
import com.pritaren.postgraduate.R;

public class ChatWebImgActivity extends X5JSWebActivity {

   private TitleBarView titleBarView;

    @Override
    public BaseTitleBarView createTitleBar() {
        titleBarView  = new TitleBarView(this);
        return titleBarView;
    }

    @Override
    protected void setupWebView() {
        titleBarView.getTitleView().setText(getString(R.string.app_name));
        titleBarView.getRightView().setVisibility(View.GONE);
        titleBarView.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatWebImgActivity.this.finish();
            }
        });
    }

    @Override
    protected String getJsInterfaceName() {
        return null;
    }

    @Override
    protected String getFileAcceptType() {
        return null;
    }

    @Override
    protected String getUrl() {
        // Whatever text the chat page gave is loaded directly as the page URL.
        return getIntent().getStringExtra("imgsrc");
    }

    @Override
    protected void initViews() {

    }
}
