/*
 * Debug screen, opened from AboutActivity once its password dialog verifies. A checkbox reads and
 * writes the static AppConfigBase.debugNotKick flag directly, and one entry opens the HTTP capture
 * home screen. An edit field, prefilled from the ABOUT_INNER_DEFAULT_URL property, opens whatever
 * URL is typed into it in PubH5DetailAcitivty.
 */
package com.pritaren.postgraduate.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.accmobile.httpcapture.activity.HttpCaptureHomeActivity;
import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfigBase;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;

public class DebugEnterActivity extends BaseModelFragmentActivity {

    private CheckBox notKickCheckBox;
    private TextView debugEnterView;
    private TextView openH5Button;
    private EditText h5UrlEdit;

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_debug_enter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        notKickCheckBox = (CheckBox) findViewById(R.id.cb_setting_more_debug_not_kick);
        debugEnterView = findViewById(R.id.tv_setting_debug_enter);
        h5UrlEdit = (EditText) findViewById(R.id.open_h5_edit);
        openH5Button = (TextView) findViewById(R.id.open_h5_go);
    }

    @Override
    protected void initWidgets() {
        titleWidget.getTitleView().setText(getString(R.string.setting_more_debug_model));
        notKickCheckBox.setChecked(AppConfigBase.debugNotKick);
    }

    /**
     * The intent carries no new-task flag, so callers pass an Activity context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DebugEnterActivity.class));
    }

    @Override
    protected void initListeners() {
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        notKickCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written straight to the static field; nothing here stores it anywhere else.
                AppConfigBase.debugNotKick = isChecked;
            }
        });
        debugEnterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpCaptureHomeActivity.start(context);
            }
        });
        // If the properties lookup throws, the stack trace is printed and the field keeps its
        // laid-out text.
        try {
            h5UrlEdit.setText(AppManager.getInstance().getProperties().getProperty("ABOUT_INNER_DEFAULT_URL"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        openH5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only null or empty text is refused; spaces or a malformed URL are passed on as
                // typed.
                if (h5UrlEdit.getText() == null || h5UrlEdit.getText().length() == 0) {
                    AppSync.showToast(context, getString(R.string.url_not_null));
                } else {
                    String url = h5UrlEdit.getText().toString();
                    // Opened with an empty second argument and true.
                    PubH5DetailAcitivty.open(context, url, "", true);
                }
            }
        });
    }
}
