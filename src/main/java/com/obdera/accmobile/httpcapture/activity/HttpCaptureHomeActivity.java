/*
 * Gives the control page for HTTP capture: it opens the request list, clears stored captures, and
 * uses one checkbox to switch capture and the floating speed window on or off. Showing the window
 * needs overlay permission. Without it the checkbox is reverted and a permission request is made.
 * onResume re-reads the stored setting whenever permission is present, so the box and window match
 * it after returning from another screen. start opens this page from any Context.
 */
package com.obdera.accmobile.httpcapture.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obdera.accmobile.httpcapture.R;
import com.obdera.accmobile.httpcapture.base.BaseActivity;
import com.obdera.accmobile.httpcapture.utils.CaptureSettings;
import com.obdera.accmobile.httpcapture.utils.CaptureUtils;
import com.obdera.accmobile.httpcapture.manager.CaptureStore;
import com.obdera.accmobile.httpcapture.widget.a.OverlayPermission;
import com.obdera.accmobile.httpcapture.widget.floating.PermissionRequester;
import com.obdera.accmobile.httpcapture.widget.floating.SpeedPopupWindow;

public class HttpCaptureHomeActivity extends BaseActivity {
    private TextView netView;
    private TextView requestsButton;
    private TextView clearButton;
    private CheckBox enterCheckBox;
    /**
     * The shared floating window; it may be null, which every use except the permission-result
     * path guards against.
     */
    private SpeedPopupWindow floatWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_debug_home;
    }

    @Override
    public void initViews() {
        netView = findViewById(R.id.tv_debug_net);
        requestsButton = findViewById(R.id.tv_debug_requests);
        clearButton = findViewById(R.id.tv_debug_clean);
        enterCheckBox = findViewById(R.id.cb_debug_enter);
        floatWindow = SpeedPopupWindow.getInstance(context);

    }

    @Override
    public void initToolbar() {
        getTitleView().setText(getString(R.string.debug_agent_package));
    }

    @Override
    public void initListeners() {
        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(HttpCaptureListActivity.class);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureStore.getInstance().clear();
                showToast(getString(R.string.debug_clean_success));
            }
        });
        enterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The setting is written first. On the no-permission path, setChecked(false) below
                // fires this listener again with false, which stores disabled and hides the window
                // before the request is made.
                CaptureSettings.setEnabled(isChecked);
                if (isChecked) {
                    if (!OverlayPermission.hasOverlayPermission(context)) {
                        compoundButton.setChecked(false);
                        // Permission handling is handed to PermissionRequester; this handler does
                        // nothing further with its result.
                        boolean toSetting = PermissionRequester.getInstance().requestPermission(context);
                        // The handler ends here whatever the request returns, so the window is
                        // not shown without permission.
                        return;
                    }
                }
                // Reached only when unchecking, or when checking with permission already granted.
                toggleFloatWindow(isChecked);
            }
        });
    }

    @Override
    public void initData() {

    }

    private void toggleFloatWindow(boolean isChecked) {
        if (null == floatWindow) return;
        if (isChecked) {
            floatWindow.show();
        } else {
            floatWindow.hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If setChecked changes the box state, the listener above also runs and stores the same
        // value, so the setting is left as it was.
        if (OverlayPermission.hasOverlayPermission(context)) {
            boolean checked = CaptureSettings.isEnabled();
            enterCheckBox.setChecked(checked);
            toggleFloatWindow(checked);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the capture request code is handled: the window is created if missing and its label
        // is refreshed with the current network info.
        if (requestCode == CaptureUtils.REQUEST_CODE) {
            if (null == floatWindow) {
                floatWindow = SpeedPopupWindow.getInstance(context);
            }
            floatWindow.label.setText(CaptureUtils.getNetInfo(context));
        }
    }

    public static void start(Context context){
        Intent starter = new Intent(context, HttpCaptureHomeActivity.class);
        // NEW_TASK lets the page be started from a non-Activity context such as the application,
        // which Android otherwise rejects.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }
}
