/*
 * Shows the text passed under the "jsonStr" extra as an expandable tree in a JsonViewer. A missing
 * intent, missing extras or empty text leave the viewer blank. Text that cannot be parsed as a
 * JSON object is printed as an exception and also leaves the viewer blank.
 */
package com.obdera.accmobile.httpcapture.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obdera.accmobile.httpcapture.R;
import com.obdera.accmobile.httpcapture.base.BaseActivity;
import com.obdera.accmobile.httpcapture.widget.JsonViewer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 用JsonViewer展示JsonObject
 */

public class HttpCaptureJsonActivity extends BaseActivity {
    private JsonViewer jsonViewer;
    private String jsonStr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_debug_json;
    }

    @Override
    public void initViews() {
        jsonViewer = findViewById(R.id.jsonView);
    }

    @Override
    public void initToolbar() {
        getTitleView().setText(getString(R.string.debug_json_view));
        // The right-hand toolbar action is hidden on this page.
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

    }

    @Override
    public void initData() {
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jsonStr = bundle.getString("jsonStr");
            try {
                if (!TextUtils.isEmpty(jsonStr)) {
                    // Only JSON objects are accepted; a top-level array throws here and is caught
                    // below.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    jsonViewer.setJson(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
