/*
 * Shows one of three pages, chosen by the "setting" intent extra. "register" and "question" hide
 * the scroll view and put a web view loading a configured URL in its place, while "about" fills
 * text views with the app name, a suggestion string and the version. The same screen offers app
 * sharing, an update check and a logo tap that lifts download restriction and proxy play. When
 * NetworkUtils.hasIpAddress is true, a press-and-hold on the title's right view leads through a
 * password dialog to DebugEnterActivity. initViews assigns the views that initListeners uses, so
 * it must run first or those calls throw.
 */
package com.pritaren.postgraduate.personal.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baselib.view.ErrorPageView;
import com.obdera.baselib.view.LoadingPageView;
import com.obdera.baselib.view.TitleBarView;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.log.Logger;
import com.obdera.dldownload.download.DownloadConfig;
import com.obdera.dlupdate.UpdateCallback;
import com.obdera.dlupdate.UpdateChecker;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.obdera.player.config.PlayerSettings;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfigBase;
import com.pritaren.postgraduate.app.entity.ShareMessage;
import com.pritaren.postgraduate.app.ui.widget.BaseWebView;
import com.pritaren.postgraduate.app.ui.widget.dialog.PwdVerDialog;
import com.pritaren.postgraduate.app.webbridge.NetworkUtils;
import com.pritaren.postgraduate.app.webbridge.RxTimer;
import com.pritaren.postgraduate.app.webbridge.ShareHelper;

/**
 * 功能：关于我们，流程，常见问题，协议页面展示。界面显示也不是一样，有html的页面，也有textview的简单空间显示
 */

public class AboutActivity extends BaseModelFragmentActivity {

    private TextView aboutText1;
    private TextView aboutText2;
    private TextView aboutText3;
    private TextView aboutText4;
    private TextView appCodeView;
    /**
     * Holds the "setting" extra read in initViews, which picks the page.
     */
    private String settingType;
    /**
     * Created on first use in showDebugPasswordDialog and reused after that.
     */
    private PwdVerDialog passwordDialog;
    private LinearLayout contentLayout;
    private TextView titleView;
    private ScrollView scrollView;
    private View logoView;
    private String logTag = AboutActivity.class.getSimpleName();
    private RelativeLayout shareSettingItem;
    private RelativeLayout updateSettingItem;

    @Override
    protected void preInit() {
        setContentView(R.layout.setting_about);
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initListeners() {
        // Back closes the page with the down-out exit animation and no enter animation.
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(0, R.anim.activity_down_out);
                finish();
            }
        });
        shareSettingItem.setOnClickListener(v -> shareApp());
        updateSettingItem.setOnClickListener(v -> checkUpdate());

        // Each tap sets the download config to unrestricted, turns proxy play off and shows a
        // message. Nothing in this class turns them back.
        logoView.setOnClickListener(v -> {
            com.obdera.dldownload.download.DownloadConfig dm = DownloadConfig.getInstance();
            dm.setRestricted(false);

            PlayerSettings.getInstance().setProxyPlay(false);

            AppSync.showMessage(context, "已开启隐藏功能");
        });

        // The hold gesture is attached only if this check passes when listeners are set up.
        // Otherwise the right view gets no touch listener.
        if (NetworkUtils.hasIpAddress(this)) {
            titleWidget.getRightView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: //触屏开始
                            Logger.info(logTag, "ACTION_DOWN");
                            // RxTimer is started with 1000 and 5, and each tick number is logged.
                            // The first tick numbered 4 or more opens the password dialog and
                            // cancels the timer, so releasing earlier never shows it.
                            RxTimer.start(1000, 5, new RxTimer.TimerListener() {
                                @Override
                                public void doNext(long number) {
                                    Logger.info(logTag, number + "");
                                    if (number >= 4) {
                                        showDebugPasswordDialog();
                                        RxTimer.cancel();
                                    }
                                }
                            });
                            break;

                        case MotionEvent.ACTION_UP: //触屏结束
                            Logger.info(logTag, "ACTION_UP");
                            // Lifting the finger stops the timer, which ends the hold before the
                            // dialog can appear.
                            RxTimer.cancel();
                            break;
                        case MotionEvent.ACTION_CANCEL: //触屏取消
                            Logger.info(logTag, "ACTION_CANCEL");
                            RxTimer.cancel();
                            break;
                    }
                    // Returning true for ACTION_DOWN as well keeps the gesture here, so the later
                    // UP and CANCEL events keep arriving at this listener.
                    return true; // 已处理，不继续向下传递
                }
            });
        }
    }

    @Override
    protected void initViews() {
        appCodeView = findViewById(R.id.appcode);
        shareSettingItem = findViewById(R.id.share_setting);
        updateSettingItem = findViewById(R.id.update_setting);
        aboutText1 = findViewById(R.id.about_text1);
        aboutText2 = findViewById(R.id.about_text2);
        aboutText3 = findViewById(R.id.about_text3);
        aboutText4 = findViewById(R.id.about_text4);
        scrollView = findViewById(R.id.about_scrollview);
        logoView = findViewById(R.id.about_logo);
        titleView = titleWidget.getTitleView();
        titleWidget.getLeftButton().setVisibility(View.VISIBLE);
        // AppConfigBase.rightTitleVisible decides whether the right view, which carries the hold
        // gesture, is shown at all.
        if (AppConfigBase.rightTitleVisible) {
            titleWidget.getRightView().setVisibility(View.VISIBLE);
        } else {
            titleWidget.getRightView().setVisibility(View.GONE);
        }
        // A missing extras bundle or a null "setting" value throws here. An unknown value falls to
        // default and leaves the title and the laid-out content untouched.
        settingType = getIntent().getExtras().getString("setting");
        switch (settingType) {
            case "register":
                titleView.setText("会计移动课堂用户使用协议");
                showProtocol();
                break;
            case "question":
                titleView.setText("常见问题");
                showFlow();
                break;
            case "about":
                titleView.setText("关于我们");
                showAboutUs();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initWidgets() {

    }

    protected void refreshData() {

    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return new TitleBarView(this);
    }

    @Override
    public BaseErrorView createHeaderWidget() {
        return new ErrorPageView(this);
    }

    @Override
    public BaseLoadingView createFooterWidget() {
        return new LoadingPageView(this);
    }

    /**
     * 关于我们
     */
    private void showAboutUs() {
        // Only aboutText1, aboutText3 and the version line are filled; the version line is the
        // prefix followed by AppChannel.getVersionName.
        aboutText1.setText(R.string.app_name);
        aboutText3.setText(R.string.about_suggest2);
        appCodeView.setText("版本号：" + AppChannel.getVersionName(context));
    }

    /**
     * 协议页面
     */
    private void showProtocol() {
        // After the scroll view is hidden, the web view is added to the scroll view's parent with
        // default layout params and loads the "protocol" config property. Each call adds a new web
        // view.
        scrollView.setVisibility(View.GONE);
        BaseWebView webView = new BaseWebView(context);
        webView.loadUrl(config.getProperty("protocol"));
        ((ViewGroup) scrollView.getParent()).addView(webView);
    }

    private void showDebugPasswordDialog() {
        // The dialog is built once, but its title and callback are set on every call; a correct
        // password starts DebugEnterActivity.
        if (passwordDialog == null) {
            passwordDialog = new PwdVerDialog(context, getSupportFragmentManager());
        }
        passwordDialog.setVerifyTitle(getString(R.string.debug_model_pwd_title));
        passwordDialog.setCallback(new PwdVerDialog.OnVerifiedListener() {
            @Override
            public void onVerified() {
                DebugEnterActivity.start(context);
            }
        });
        passwordDialog.show();
    }

    /**
     * Builds a share message with the recommend title, the share description and a fixed landing
     * page, then hands it to ShareHelper with the "share_app" tag.
     */
    private void shareApp() {
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.setTitle(getString(R.string.recommend_acc_study_app));
        shareMessage.setContent(getString(R.string.share_description));
        String drawableUrl = "https://m.edu-share.example/zhuanti/2023app/";
        shareMessage.setUrl(drawableUrl);
        ShareHelper.showShareDialog(this, shareMessage, "share_app");
    }

    /**
     * 流程
     */
    private void showFlow() {
        // Works like showProtocol but loads the "flow" config property.
        scrollView.setVisibility(View.GONE);
        BaseWebView webView = new BaseWebView(context);
        webView.loadUrl(config.getProperty("flow"));
        ((ViewGroup) scrollView.getParent()).addView(webView);
    }


    private void checkUpdate() {
        // There are three early exits, in this order: the skip flag returns silently, no network
        // shows a message, and a channel rejected by AppPermission.isValid does nothing.
        if (AppConfigBase.skipUpdateCheck) {
            return;
        }
        if (!AppCrash.isNetworkAvailable(this)) {
            AppSync.showMessage(this, R.string.global_no_internet);
            return;
        }
        String channel = AppChannel.getChannel(this);
        if (AppPermission.isValid(channel)) {
            UpdateChecker checker = new UpdateChecker(this, "setting");
            // The callbacks are empty, so whatever the check shows or does is left to the
            // UpdateChecker built with the "setting" source string.
            checker.checkUpdate(new UpdateCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}
