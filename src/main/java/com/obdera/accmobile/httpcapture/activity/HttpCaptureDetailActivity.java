/*
 * Shows a single captured call: its url plus request and response text, all read from the
 * launching intent's extras. Texts that pass the JSON check are shown re-indented, and anything
 * else is shown as it is. Tapping the request or response view opens HttpCaptureJsonActivity with
 * the raw text under "jsonStr" for tree viewing.
 */
package com.obdera.accmobile.httpcapture.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdera.accmobile.httpcapture.R;
import com.obdera.accmobile.httpcapture.base.BaseActivity;
import com.obdera.accmobile.httpcapture.utils.JsonUtils;
import com.obdera.accmobile.httpcapture.widget.SelectableTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 接口详情页
 */

public class HttpCaptureDetailActivity extends BaseActivity {
    private SelectableTextView requestView;
    private SelectableTextView responseView;
    private SelectableTextView urlView;

    /**
     * The raw strings are kept, not the indented display text, so the tree page parses the
     * original.
     */
    private String responseJson;
    private String requestJson;

    @Override
    public int getLayoutId() {
        return R.layout.activity_debug_detail;
    }

    @Override
    public void initViews() {
        urlView = findViewById(R.id.tv_url);
        requestView = findViewById(R.id.requestJson);
        responseView = findViewById(R.id.responseJson);
    }

    @Override
    public void initToolbar() {
        getTitleView().setText(getString(R.string.debug_detail_title));
        // The detail page has no right-hand toolbar action.
        getRightView().setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        requestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("jsonStr", requestJson);
                openPage(bundle, HttpCaptureJsonActivity.class);
            }
        });

        responseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("jsonStr", responseJson);
                openPage(bundle, HttpCaptureJsonActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        // The launching intent must carry extras; the list page supplies urlKey, requestKey and
        // responseKey.
        Bundle extras = getIntent().getExtras();
        String url = extras.getString("urlKey");
        requestJson = extras.getString("requestKey");
        responseJson = extras.getString("responseKey");
        urlView.setText(url);
        setJsonText(requestView, requestJson);
        setJsonText(responseView, responseJson);
    }

    private void setJsonText(TextView tv, String source) {
        try {
            if (JsonUtils.isValidJson(source)) {
                // toString(1) indents each nesting level by one space. If the text passes the
                // check but is not a JSON object, the constructor throws, and the catch leaves the
                // view empty.
                tv.setText(new JSONObject(source).toString(1));
            } else {
                tv.setText(source);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
