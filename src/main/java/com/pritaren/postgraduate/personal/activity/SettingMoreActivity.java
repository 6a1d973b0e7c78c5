/*
 * Builds the extra-settings screen. initViews and initWidgets wire its rows to onClick, which
 * opens sub-screens, the network settings, the system app settings, the clear-data flow or a patch
 * query. A patch query shows a loading dialog and arms timerHandler with a 60-second timeout and a
 * 1-second loop. Both end when an EventBus event on the patch tag reaches the tagged subscriber,
 * which calls resetPatchTimers before showing a result dialog. The clear-data flow needs storage
 * permission, deletes files, then waits 500 ms before cleanAndRestartTask relaunches the app and
 * exits. Registration on EventBus in initParams is paired with unregistering in onDestroy, where
 * pending handler messages and open dialogs are also dropped.
 */
package com.pritaren.postgraduate.personal.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baselib.dialog.ProgressDialog2;
import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.framework.FramePreferences;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppContext;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppHandler;
import com.obdera.framework.helper.AppState;
import com.obdera.framework.helper.AppSync;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfigBase;
import com.pritaren.postgraduate.app.ui.SophixStubApplication;
import com.pritaren.postgraduate.app.ui.widget.dialog.PwdVerDialog;
import com.pritaren.postgraduate.app.webbridge.PatchManager;
import com.pritaren.postgraduate.app.webbridge.RxTimer;
import com.pritaren.postgraduate.login.logout.LogoutHelper;
import com.pritaren.postgraduate.personal.view.ExitDialog;

import java.io.File;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 更多设置
 */
public class SettingMoreActivity extends BaseModelFragmentActivity implements View.OnClickListener {


    /**
     * Created on the first patch-row click and reused after that; message -10 closes it, and
     * onDestroy cancels it if it is still showing.
     */
    private ProgressDialog2 loadingDialog;

    private RelativeLayout netSettingLayout;
    private RelativeLayout deviceInfoLayout;
    private RelativeLayout returnLayout;
    private RelativeLayout patchLayout;
    private RelativeLayout permissionLayout;
    private TextView patchStatusText;

    /**
     * Holds only the patch-result dialog, which is reused for every result; the clear-data
     * confirmation builds its own local dialog, so onDestroy never cancels that one.
     */
    private ExitDialog exitDialog;
    private PwdVerDialog passwordDialog;
    /**
     * Both are requested together, and the clear-data confirmation only appears once they are
     * granted.
     */
    private final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_main_setting_more);
    }

    @Override
    protected void initParams() {
        context = this;
        // Paired with unregister in onDestroy; without this registration, patch events would never
        // reach the tagged subscriber below.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        titleWidget.getTitleView().setText(R.string.setting_more_title);

        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        boolean isDebug = AppConfigBase.debugMode;
        // The right button is the only way into the debug screen, and it is shown only when the
        // debug configuration flag is set.
        titleWidget.getRightButton().setVisibility(isDebug ? View.VISIBLE : View.GONE);

        netSettingLayout = (RelativeLayout) findViewById(R.id.net_setting);
        deviceInfoLayout = (RelativeLayout) findViewById(R.id.device_info);
        returnLayout = (RelativeLayout) findViewById(R.id.returnButton);
        patchLayout = (RelativeLayout) findViewById(R.id.patch_layout);
        permissionLayout = (RelativeLayout) findViewById(R.id.setting_more_permission);
        patchStatusText = (TextView) findViewById(R.id.tv_patch_status);

        if (AppConfigBase.patchMode) {
            patchLayout.setVisibility(View.VISIBLE);
        } else {
            patchLayout.setVisibility(View.GONE);
        }

        // A version is shown only when it is positive: version 3 displays the version label text
        // followed by 3. Otherwise the layout's default text stays.
        if (SophixStubApplication.patchVersion > 0) {
            patchStatusText.setText(getString(R.string.sophix_patch_version) + SophixStubApplication.patchVersion);
        }
    }

    @Override
    protected void initWidgets() {
        // Returning true consumes every touch event, so this button works only through the hold
        // timer, never as a click. Holding until the timer reports tick 4 opens the password
        // dialog; lifting or cancelling the touch before then cancels the timer.
        titleWidget.getRightButton().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        Logger.d(tag, "ACTION_DOWN");

                        RxTimer.start(1000, 5, new RxTimer.TimerListener() {
                            @Override
                            public void doNext(long number) {
                                Logger.d(tag, number + "");
                                // Cancelling right after showing keeps the dialog from opening
                                // more than once during one hold.
                                if (number >= 4) {
                                    showDebugPasswordDialog();
                                    RxTimer.cancel();
                                }
                            }
                        });
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        Logger.d(tag, "ACTION_CANCEL");
                        RxTimer.cancel();
                        break;
                    case MotionEvent.ACTION_UP:
                        Logger.d(tag, "ACTION_UP");
                        RxTimer.cancel();
                        break;
                }
                return true;
            }
        });
        findViewById(R.id.log_setting).setOnClickListener(this);
        netSettingLayout.setOnClickListener(this);
        deviceInfoLayout.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        patchLayout.setOnClickListener(this);
        permissionLayout.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 唤起设置密码弹框
     */
    private void showDebugPasswordDialog() {

        // The dialog is built once and reused, while its title and callback are reset each time it
        // is shown.
        if (passwordDialog == null) {
            passwordDialog = new PwdVerDialog(context, getSupportFragmentManager());
        }
        passwordDialog.setVerifyTitle(getString(R.string.debug_model_pwd_title));
        passwordDialog.setCallback(new PwdVerDialog.OnVerifiedListener() {
            @Override
            public void onVerified() {
                // The debug screen opens only after the password check passes.
                openActivity(SettingDebugActivity.class);
            }
        });
        passwordDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.log_setting:
                openActivity(LogSettingsActivity.class);
                break;
            case R.id.net_setting:
                // The cookies are overwritten before the network check, so this happens even when
                // there is no network and the screen does not open.
                FramePreferences.getInstance().saveCookies("");
                openNetworkSettings();
                break;
            case R.id.device_info:
                openActivity(DeviceInfoActivity.class);
                break;
            case R.id.patch_layout:
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog2(SettingMoreActivity.this);
                    loadingDialog.setMessage(getString(R.string.fix_loading_content));
                }
                loadingDialog.showIfAlive();

                // Message -10 is a 60-second timeout that closes the loading dialog if no result
                // arrives. Any earlier timeout is removed first, so a repeated tap restarts the
                // full minute. Message 10 starts the loop that re-posts itself every second until
                // resetPatchTimers removes it.
                if (timerHandler != null) {
                    timerHandler.removeMessages(-10);
                    timerHandler.sendEmptyMessageDelayed(-10, 1000 * 60);
                    timerHandler.sendEmptyMessageDelayed(10, 1000);
                }

                // The result comes back later as an EventBus event, which the tagged subscriber
                // below handles.
                PatchManager.queryPatch(true);
                break;

            case R.id.returnButton:
                // The clear-data confirmation opens only when both storage permissions are
                // granted; a refusal shows a toast instead.
                PermissionDialogs.requestPermissionsWithTitle(this, new PermissionCallback() {
                    @Override
                    public void havePermission() {
                        showClearDataDialog();
                    }

                    @Override
                    public void requestPermissionFail() {
                        ToastUtils.show(SettingMoreActivity.this, R.string.request_storage_hint);
                    }
                }, getString(R.string.request_storage_title_hint), getString(R.string.request_storage_hint), storagePermissions);
                break;
            case R.id.setting_more_permission:
                // Any failure to open the app settings is printed and ignored, which leaves the
                // user on this screen.
                try {
                    PermissionDialogs.openAppSettings(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打开网络设置路由——>NetWorkActivity
     */
    public void openNetworkSettings() {
        boolean network = AppCrash.isNetworkAvailable(this);
        if (network) {
            Intent intent = new Intent(SettingMoreActivity.this, NetWorkActivity.class);
            startActivity(intent);
        } else {
            AppSync.toastWithDuration(this, "请先连接网络", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 打开Activity
     *
     * @param cls 要打开的activity
     */
    private void openActivity(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    /**
     * 清除本地数据
     */
    private void showClearDataDialog() {
        // A new dialog is built on each request and kept only in this method.
        final ExitDialog clearDialog = new ExitDialog(context);
        clearDialog.show();
        ExitDialog.ExitView exitView = clearDialog.getExitView();
        exitView.messageText.setText(Html.fromHtml("<font color='#FF0000'>！！！警告 ！！！</font><br><br>" +
                "此操作将永久删除该应用的所有本地数据，包括登录历史、" +
                "已下载的课程视频、音频、讲义等，慎用此功能！按确定删除。"));
        // 点击事件
        exitView.confirmText.setText("确定");
        if (exitView.cancelText != null) {
            exitView.cancelText.setTextColor(Color.parseColor("#999999"));
        }
        exitView.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Files are deleted and caches cleared before the dialog closes. The restart is
                // then posted 500 ms later on a new Handler created on the main thread, instead of
                // running inline.
                deleteAppData();
                clearCache();
                if (clearDialog != null) {
                    clearDialog.dismiss();
                }
                new Handler().postDelayed(cleanAndRestartTask, 500);
            }
        });
    }


    /**
     * 重启应用
     */
    private Runnable cleanAndRestartTask = new Runnable() {
        // Shared by the clear-data flow and the successful patch dialog. It stops the watchdog,
        // starts the launcher activity, and then calls AppState.exitApp with the activity context.
        @Override
        public void run() {
            //停止定时用户检测
            LogoutHelper.stopWatchDog();
            //数据文件已经清除，跳到应用首页，完全启动应用
            restartApp();
            AppState.exitApp(context);
        }
    };

    /**
     * 重新打开应用首页
     */
    private void restartApp() {
        // The launch intent is looked up under the package name that AppChannel returns; CLEAR_TOP
        // is added only when an intent was found.
        Intent i = context.getPackageManager().getLaunchIntentForPackage(AppChannel.getPackageName(context));
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(i);
    }


    /**
     * 清除缓存文件
     */
    public void clearCache() {
        // Both cache clears share one try block, so a failure in the first skips the second and
        // shows the failure toast instead of the success one.
        try {
            final android.content.Context con = this;
            AppContext.clearAppCache(con);
            AppContext.clearSdCache();
            AppSync.toastRes(this, R.string.setting_clear_cache_success);
        } catch (Exception e) {
            e.printStackTrace();
            AppSync.toastRes(this, R.string.setting_clear_cache_fail);
        }
    }


    /**
     * 删除私有目录和外部存储目录数据
     */
    private void deleteAppData() {
        try {
            // Removes the private data directory built from the package name. An exception here
            // skips the external deletion below and is only logged.
            String playerPath = "/data/data/" + getPackageName();
            FileUtil2.deleteDir(playerPath);
            Logger.i(tag, "删除私有目录数据库");

            // 外部存储上的应用目录一并删掉
            File playerFile = getApplicationContext().getExternalCacheDir();
            if (playerFile != null) {
                FileUtil2.deleteDir(playerFile.getParent());
                Logger.i(tag, "删除缓存文件" + playerFile.getParent());
            }
        } catch (Exception e) {
            Logger.e(tag, e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops every pending timer message together with the restart posted through timerHandler,
        // so none of them runs after destruction.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }

        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.cancel();
        }
    }


    /**
     * Message 10 re-posts itself every 1000 ms and feeds the ignored mode 9 into sophixPatchStatus. Message
     * -10 closes the loading dialog.
     */
    private AppHandler timerHandler = new AppHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                case 10:
                    timerHandler.sendEmptyMessageDelayed(10, 1000);
                    sophixPatchStatus(9);
                    break;

                case -10:
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    });


    /**
     * Receives the patch results posted under this tag. Mode 9 does nothing; every other mode
     * stops the timers and then shows a dialog. Mode 1 also updates the version label. Mode 6
     * shows the no-patch text. Modes 12 and 100 show the success text and restart the app on
     * confirm. Any other value shows the error text.
     */
    @Subscriber(tag = "sophix_patch_event")
    private void sophixPatchStatus(int mode) {
        switch (mode) {

            case 9:
                break;

            case 1:

                resetPatchTimers();
                showPatchResultDialog(getString(R.string.sophix_load_success_tips), false);

                patchStatusText.setText(getString(R.string.sophix_patch_version) + SophixStubApplication.patchVersion);
                break;

            case 6:
                resetPatchTimers();
                showPatchResultDialog(getString(R.string.fix_no_patch), false);
                break;

            case 12:
            case 100:
                resetPatchTimers();
                showPatchResultDialog(getString(R.string.sophix_success), true);
                break;

            default:

                resetPatchTimers();
                showPatchResultDialog(getString(R.string.sophix_error_tips), false);
                break;
        }
    }

    /**
     * 弹框显示结果
     */
    private void showPatchResultDialog(String content, final boolean success) {
        // A single dialog is reused: if an earlier result is still showing, it is cancelled first
        // and then shown again with the new content.
        if (exitDialog == null) {
            exitDialog = new ExitDialog(this);
        } else if (exitDialog.isShowing()) {
            exitDialog.cancel();
        }

        exitDialog.show();
        ExitDialog.ExitView exitView = exitDialog.getExitView();
        exitView.messageText.setText(content);
        exitView.cancelText.setVisibility(View.GONE);
        exitView.confirmText.setText(getString(R.string.sophix_commit));
        exitView.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The pending patch is applied on every confirm. Only a success result (modes 12
                // and 100) then restarts the app 500 ms later; any other result just cancels the
                // dialog.
                PatchManager.applyPendingPatch();
                if (success) {
                    if (timerHandler != null) {
                        timerHandler.postDelayed(cleanAndRestartTask, 500);
                    }
                } else {
                    if (exitDialog != null) {
                        exitDialog.cancel();
                    }
                }
            }
        });
    }

    /**
     * Message -10 closes the loading dialog at once, and removing message 10 ends the one-second
     * loop.
     */
    private void resetPatchTimers() {
        if (timerHandler != null) {
            timerHandler.sendEmptyMessage(-10);
            timerHandler.removeMessages(10);
        }
    }

}
