/*
 * Debug settings screen. Each check box mirrors one global switch: refreshCheckStates reads the
 * switch, and the box's listener writes it back. The switches live in AppConfigBase, TrackManager,
 * GatewayConfig and the static replyFixEnabled, so a change here affects the whole process, not
 * just this screen. The title shows the current environment in upper case. initViews sets the box
 * states before initWidgets attaches the listeners, so restoring the states does not run the
 * change handlers.
 */
package com.pritaren.postgraduate.personal.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.dlnet.GatewayConfig;
import com.obdera.dlpermison.permison.PermissionHelper;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfigBase;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.track.TrackManager;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.personal.view.floatwindow.FloatWindowPermission;

public class SettingDebugActivity extends BaseModelFragmentActivity {

    private CheckBox activityNameCheck;
    private CheckBox httpsCheck;
    private CheckBox replyFixCheck;
    private CheckBox trackDialogCheck;
    private RelativeLayout replyFixLayout;
    private CheckBox gatewayCheck;
    private CheckBox trackSingleCheck;
    /**
     * Starts false, flips only through its box, and keeps its value for the life of the process.
     */
    public static boolean replyFixEnabled = false;
    /**
     * Strings passed to GatewayConfig.setOpen: "1" when the gateway box is checked, "0" when it is
     * unchecked.
     */
    public static String gatewayOnValue = "1";
    public static String gatewayOffValue = "0";

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_main_setting_more_debug);
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initViews() {
        // Each part of the title widget is null-checked, so the screen still opens when the title
        // or back button is absent.
        if (titleWidget != null) {
            if (titleWidget.getTitleView() != null) {
                titleWidget.getTitleView().setText("DEBUG MODE: " + AppConfigBase.environment.toUpperCase());
            }
            if (titleWidget.getLeftButton() != null) {
                titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
        activityNameCheck = (CheckBox) findViewById(R.id.cb_setting_more_debug_isshow_activityname_dialog);
        activityNameCheck = (CheckBox) findViewById(R.id.cb_setting_more_debug_isshow_activityname_dialog);
        httpsCheck = (CheckBox) findViewById(R.id.cb_setting_more_debug_ishttps);
        replyFixLayout = (RelativeLayout) findViewById(R.id.rl_setting_more_debug_reply_fix);
        replyFixCheck = (CheckBox) findViewById(R.id.cb_setting_more_debug_reply_fix);
        trackDialogCheck = (CheckBox) findViewById(R.id.cb_setting_more_debug_track_dialog);
        trackSingleCheck = (CheckBox) findViewById(R.id.cb_setting_more_debug_track_single);
        gatewayCheck = (CheckBox) findViewById(R.id.cb_setting_more_debug_gateway_open);
        refreshCheckStates();
    }

    /**
     * Must run before the listeners are attached, or each setChecked here would call its handler.
     */
    private void refreshCheckStates() {
        activityNameCheck.setChecked(AppConfigBase.showActivityName);
        httpsCheck.setChecked(AppConfigBase.useHttps);
        replyFixCheck.setChecked(replyFixEnabled);
        trackDialogCheck.setChecked(TrackManager.getInstance().isDialogEnabled());
        trackSingleCheck.setChecked(TrackManager.getInstance().isSingleEnabled());
        gatewayCheck.setChecked(GatewayConfig.isOpen());
    }

    @Override
    protected void initWidgets() {
        activityNameCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfigBase.showActivityName = isChecked;
                applyDialogSetting(isChecked);
            }
        });

        httpsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is set before applyNetworkConfig is called. The same value is then
                // stored in AppConfig.
                AppConfigBase.useHttps = isChecked;
                ModelApplication application = (ModelApplication) ModelApplication.getAppContext();
                application.applyNetworkConfig();
                AppConfig.getInstance().setHttps(Boolean.valueOf(isChecked));
            }
        });

        replyFixCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                replyFixEnabled = isChecked;
            }
        });

        trackDialogCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When enabling without overlay permission, permission is requested and
                // TrackManager stays off. The box is unchecked again to match.
                if (isChecked && !FloatWindowPermission.hasPermission(context)) {
                    PermissionHelper.getInstance().requestPermission(context);
                    // Unchecking calls this listener again with isChecked false, which passes
                    // false to setDialogEnabled.
                    buttonView.setChecked(false);
                    return;
                }
                TrackManager.getInstance().setDialogEnabled(isChecked);
            }
        });

        trackSingleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TrackManager.getInstance().setSingleEnabled(isChecked);
                // Each single-track toggle also marks TrackManager as changed.
                TrackManager.getInstance().setChanged(true);
            }
        });
        gatewayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box sends "1" and an unchecked box sends "0", through the static
                // fields above.
                GatewayConfig.setOpen(isChecked ? gatewayOnValue : gatewayOffValue);
            }
        });
    }

    /**
     * The application must be a BaseApplication, or this cast throws. The value goes to its debug
     * helper.
     */
    private void applyDialogSetting(boolean show) {
        ((BaseApplication) getApplication()).getDebugHelper().setShowActivityName(show);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // The reply-fix row is hidden here, so its box cannot be reached on screen even though its
        // listener is attached.
        replyFixLayout.setVisibility(View.GONE);
    }
}
