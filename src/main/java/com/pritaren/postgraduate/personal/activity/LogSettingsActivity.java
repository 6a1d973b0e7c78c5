/*
 * Lets the user switch log output and log upload on or off with two check boxes, and keeps the
 * choice in preferences under "open_Log_Status". The main box needs the floating-window
 * permission. Ticking it shows the upload floating window and enables the second box. Each change
 * goes through saveLogStatus, which switches Logger, sets the window's upload type and stores the
 * level. onResume reads the stored level back and ticks the boxes, closing the floating window
 * unticks both, and the window obtained through getInstance outlives this screen while upload
 * stays enabled.
 */
package com.pritaren.postgraduate.personal.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.dlutil.PreferenceStore;
import com.obdera.log.Logger;
import com.obdera.dlpermison.permison.PermissionHelper;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.personal.view.LogUploadFloatWindow;
import com.pritaren.postgraduate.personal.view.floatwindow.FloatWindowPermission;

import java.util.Date;

public class LogSettingsActivity extends BaseModelFragmentActivity {

    private TextView titleView;
    private LogUploadFloatWindow uploadManager;
    private CheckBox logCheckBox;
    private CheckBox logAllCheckBox;
    private TextView  logAllText;

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_log_settings);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        titleView = titleWidget.getTitleView();
        titleWidget.getBackButton().setVisibility(View.VISIBLE);
        titleWidget.getRightButton().setVisibility(View.GONE);
        titleView.setText(R.string.setting_log_toggle);

        logCheckBox = findViewById(R.id.log_check);
        logAllCheckBox = findViewById(R.id.log_all_check);
        logAllText = findViewById(R.id.log_all_text);

        TextView timeHint = findViewById(R.id.time_hint);
        // Shows the device's current time with milliseconds and zone offset.
        timeHint.setText(DateFormats.format(new Date(), "yyyy-MM-dd HH:mm:ss.SSS Z"));

        uploadManager = LogUploadFloatWindow.getInstance(this);
        // Unticking the boxes fires their change listeners, so closing the window also turns
        // logging off and stores an empty level.
        uploadManager.setCloseListener(new LogUploadFloatWindow.OnCloseListener() {
            @Override
            public void onClose() {
                logCheckBox.setChecked(false);
                logAllCheckBox.setChecked(false);
            }
        });
    }

    @Override
    protected void initWidgets() {
        titleWidget.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the slide-down exit animation before finishing.
                LogSettingsActivity.this.overridePendingTransition(0,R.anim.activity_down_out);
                LogSettingsActivity.this.finish();
            }
        });

        logCheckBox.setOnCheckedChangeListener(this::onLogCheckedChanged);
        logAllCheckBox.setOnCheckedChangeListener(this::onLogAllCheckedChanged);
    }

    @Override
    protected void initData() {

    }

    private void onLogCheckedChanged(CompoundButton v, boolean isChecked) {
        if (isChecked) {
            // Without the floating-window permission the box is unticked again, which re-enters
            // this listener with false. If handlePermission returns false the method stops here.
            // Otherwise it carries on with isChecked still true.
            if (!FloatWindowPermission.hasPermission(context)) {
                v.setChecked(false);
                if (!PermissionHelper.getInstance().handlePermission(context)) {
                    return;
                }
            }
        }

        applyUploadState(isChecked);
        if (isChecked) {
            // The "all" box can only be used while the main box is ticked.
            logAllCheckBox.setEnabled(true);
            logAllText.setTextColor(Color.BLACK);
        } else {
            logAllCheckBox.setEnabled(false);
            logAllCheckBox.setChecked(false);
            logAllText.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
        }
        // Checked stores the extended level. Unchecked stores "", which turns both loggers off; it comes after
        // the "all" box is unchecked, which stores the extended level.
        saveLogStatus(isChecked ? "DLLOG_EXTEND_UPLOAD" : "");
    }

    private void onLogAllCheckedChanged(CompoundButton v, boolean isChecked) {
        // Ticking the second box raises the level to "DLLOG_UPLOAD". Unticking it drops back to
        // "DLLOG_EXTEND_UPLOAD", the level the main box stores on its own.
        saveLogStatus(isChecked? "DLLOG_UPLOAD" : "DLLOG_EXTEND_UPLOAD");
    }

    /**
     * Turning upload on shows the window (a tap on it uploads the logs); turning it off dismisses it.
     */
    private void applyUploadState (boolean enabled) {
        uploadManager.setEnabled(enabled);
        if (enabled) {
            uploadManager.showWindow();
        } else {
            uploadManager.dismissWindow();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Restores the boxes only while the permission is held. setChecked fires the listeners
        // whenever the state changes. For "DLLOG_UPLOAD", ticking the main box first stores the
        // extended level, and ticking the second box then stores "DLLOG_UPLOAD" again, so this
        // call order keeps the saved value.
        if (FloatWindowPermission.hasPermission(context)) {
            String status = getLogStatus();
            if (status.equalsIgnoreCase("DLLOG_EXTEND_UPLOAD")) {
                if (logCheckBox != null) {
                    logCheckBox.setChecked(true);
                    applyUploadState(true);
                }
            } else if (status.equalsIgnoreCase("DLLOG_UPLOAD")) {
                if (logCheckBox != null) {
                    logCheckBox.setChecked(true);
                    applyUploadState(true);
                }
                if (logAllCheckBox != null) {
                    logAllCheckBox.setChecked(true);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The close listener points at this screen's boxes, so it is removed here. The window is
        // released only when upload is off, so an active upload window stays after the screen
        // closes.
        uploadManager.setCloseListener(null);
        if (!uploadManager.isEnabled()) {
            uploadManager.release();
        }
    }

    /**
     * 获取当前的日志输出状态
     */
    public static String getLogStatus() {
        // Returns "" when nothing has been stored, and onResume then leaves both boxes as they
        // are.
        return PreferenceStore.getInstance().getString("open_Log_Status", "");
    }

    /**
     * 存储当前的日志输出状态
     */
    private void saveLogStatus(String currentStatus) {
        // The comparison ignores case. Any value other than the two levels, "" included, turns
        // Logger off and clears the window's upload type before the line below sets it to that
        // value.
        if (currentStatus.equalsIgnoreCase("DLLOG_UPLOAD")) {
            Logger.setEnabled(true);
        } else if (currentStatus.equalsIgnoreCase("DLLOG_EXTEND_UPLOAD")) {
            Logger.setEnabled(true);
        } else {
            Logger.setEnabled(false);
            Logger.setEnabled(false);
            LogUploadFloatWindow.getInstance(this).setUploadType("");
        }
        LogUploadFloatWindow.getInstance(this).setUploadType(currentStatus);
        PreferenceStore.getInstance().putString("open_Log_Status", currentStatus);
    }
}
