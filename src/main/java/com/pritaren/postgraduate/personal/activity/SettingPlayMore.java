/*
 * Shows the playback settings screen built around a SettingWidget. initListeners finds the widget
 * and sets up the title bar. initData then uses the widget without a null check to attach the
 * upload listener and hide its audio-permission and debug sections. Picking the other-share option
 * uploads the log file through the widget's observable, and the success callback refreshes the
 * footer and shows the message as a toast. The widget is disposed in onDestroy.
 */
package com.pritaren.postgraduate.personal.activity;

import android.view.View;

import com.obdera.dlbizplayer.base.SettingWidget;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.BaseModelActivity;
import com.pritaren.postgraduate.personal.view.UploadLoggerDialog;

/**
 * 播放设置
 */

public class SettingPlayMore extends BaseModelActivity {

    private SettingWidget settingWidget;


    @Override
    protected void initParams() {
        setContentView(R.layout.setting_play_more);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListeners() {

        settingWidget = findViewById(R.id.sw);

        titleWidget.getTitleView().setText("更多播放设置");
        titleWidget.getRightButton().setVisibility(View.GONE);

        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void initData() {
        settingWidget.setSettingWidgetListener(new SettingWidget.SettingWidgetListener() {

            @Override
            public void onUploadSuccess(String msg) {
                refreshFooter();
                AppSync.toast(activity, msg);
            }

            @Override
            public void onDbCopy(View v, final String dialogFileName) {
                // 上传Log
                final UploadLoggerDialog dialog = new UploadLoggerDialog(activity);
                dialog.show();
                dialog.bindQqShare(dialogFileName);
                dialog.bindWxShare(dialogFileName);
                dialog.bindOtherShare(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The footer switches to the sending text and the widgets are stopped
                        // before the upload subscribes; the result comes back through the widget's
                        // own observer.
                        dialog.dismiss();
                        footerWidget.setText(getString(R.string.player_send_log));
                        stopWidgets();
                        if (settingWidget != null) {
                            settingWidget.uploadFile(dialogFileName).subscribe(settingWidget.getUploadObserver());
                        }
                    }
                });
            }
        });

        settingWidget.setAudioPermissionVisible(false);
        settingWidget.setDebugLayoutVisible(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the activity is destroyed before initListeners
        // assigned the widget.
        if (settingWidget != null) {
            settingWidget.dispose();
        }
    }

    @Override
    protected void loadExtra() {
    }
}
