package com.pritaren.postgraduate.shopping.activities;

import android.view.View;

import com.obdera.baselib.view.TitleBarView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.web.X5JSWebActivity;
import com.pritaren.postgraduate.R;

public class ChatWebImgActivity extends X5JSWebActivity {

   private TitleBarView titleBar2;

    @Override
    public BaseTitleBarView createTitleBar() {
        titleBar2  = new TitleBarView(this);
        return titleBar2;
    }

    @Override
    protected void setupWebView() {
        titleBar2.getTitleView().setText(getString(R.string.app_name));
        titleBar2.getRightView().setVisibility(View.GONE);
        titleBar2.getLeftView().setOnClickListener(new View.OnClickListener() {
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
        return getIntent().getStringExtra("imgsrc");
    }

    @Override
    protected void initViews() {

    }
}
