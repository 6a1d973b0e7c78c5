/*
 * Shows the upgrade prompt as a dialog fragment and drives the download and install of the new
 * APK. Arguments supply a serialized UpdateInfo plus an optional theme color and top image, and
 * bindData fills the views from them. The confirm button either installs an APK that is already
 * downloaded or binds DownloadService, after a confirmation dialog when not on Wi-Fi. The service
 * binder then reports progress, completion, failure, a browser fallback and install back here.
 * Declines and failures reach the UpdateStatusListener, and the static showing flag is set from
 * onCreate until onDestroyView.
 */
package com.obdera.dlupdate;

import android.app.Activity;

import com.pritaren.postgraduate.R;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.app.download.DownloadManager2;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlupdate.callback.ErrorListener;
import com.obdera.dlupdate.callback.UpdateLogger;
import com.obdera.dlupdate.callback.UpdateStatusListener;
import com.obdera.dlupdate.config.ColorUtils;
import com.obdera.dlupdate.config.DrawableUtils;
import com.obdera.dlupdate.config.FileUtils;
import com.obdera.dlupdate.config.UpdateUtils;
import com.obdera.dlupdate.service.DownloadListener2;
import com.obdera.dlupdate.service.DownloadService;
import com.obdera.dlupdate.view.NumberProgressBar;
import com.obdera.dlupdate.view.UpdateDialog;

import java.io.File;

/**
 * 应用更新弹出框
 */
public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = UpdateDialogFragment.class.getSimpleName();
    /**
     * Captured in onCreate and used for the secondary dialogs, the browser launch and install; it
     * is null if the fragment had no activity then.
     */
    private Activity activity;
    /**
     * 默认主题颜色
     */
    private int defaultColor = 0xffe94339;
    /**
     * 默认顶部图片
     */
    private int defaultTopResId = R.drawable.lib_update_app_top_bg;
    private ImageView topImage; //顶部图片
    private TextView titleView; //标题
    private TextView updateInfoView; //更新内容
    private Button confirmButton; //确定按钮
    private ImageView closeButton; //关闭按钮
    private LinearLayout closeLayout; //关闭按钮布局
    private TextView ignoreView; //忽略版本
    /**
     * Read from the arguments in bindData; when it is null the texts stay unset and no click
     * listeners are attached.
     */
    private UpdateInfo updateInfo;
    /**
     * Set only once the download service connects; until then cancelDownload does nothing.
     */
    private DownloadService.DownloadBinder downloadBinder;
    private NumberProgressBar progressBar; //下载进度条

    /**
     * Optional. It receives onUpdateFound when the user closes or cancels, and onUpdateIgnored
     * when a non-forced download fails.
     */
    private UpdateStatusListener listener;

    //是否正在显示
    public static boolean showing = false;

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public UpdateDialogFragment setListener(UpdateStatusListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 创建实例，传入参数不为空时设置为arguments
     */
    public static UpdateDialogFragment newInstance(Bundle bundle) {
        UpdateDialogFragment dialogFragment = new UpdateDialogFragment();
        if (bundle != null) {
            dialogFragment.setArguments(bundle);
        }
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is static, so it reflects the most recently created or destroyed instance, not
        // a per-instance state.
        showing = true;
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UpdateAppDialog);
        activity = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Touching outside never dismisses the dialog, and back is handled by the key listener
        // below.
        getDialog().setCanceledOnTouchOutside(false);
        //对话框 back键监听
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is always consumed, so it never dismisses the prompt; for a forced update
                // it also sends the user to the home screen with the prompt still in place.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (null != updateInfo && updateInfo.isConstraint()) {
                        // 点击返回跳回至系统桌面
                        Intent home = new Intent(Intent.ACTION_MAIN);
                        home.addCategory(Intent.CATEGORY_HOME);
                        startActivity(home);
                    }
                    return true;
                }
                return false;
            }
        });

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置高度
            params.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8f);
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_update_app_dialog, container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(@NonNull View view) {
        updateInfoView = view.findViewById(R.id.tv_update_info); //更新内容
        titleView = view.findViewById(R.id.tv_title); //标题
        confirmButton = view.findViewById(R.id.btn_ok); //确定按钮
        progressBar = view.findViewById(R.id.npb); //更新进度条
        closeButton = view.findViewById(R.id.iv_close); //关闭按钮
        closeLayout = view.findViewById(R.id.ll_close); //关闭按钮布局
        topImage = view.findViewById(R.id.iv_top); //顶部默认图片
        ignoreView = view.findViewById(R.id.tv_ignore); //忽略版本
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding runs here, after onViewCreated has looked up the views, so applyTheme and the
        // text setters find them non-null.
        bindData();
    }

    /**
     * 数据绑定
     */
    private void bindData() {
        // The "update_dialog_values" key must hold a Serializable UpdateInfo. getArguments is
        // dereferenced directly, so newInstance must have been given a non-null bundle.
        updateInfo = (UpdateInfo) getArguments().getSerializable("update_dialog_values");
        if (null != updateInfo) {
            Logger.info(TAG, "接口返回APK文件MD5值 = " + updateInfo.getNewMd5());
        }
        // The theme is applied even without UpdateInfo, so the confirm button and progress bar are
        // styled in every case.
        applyThemeColors();
        // 设置标题和提示信息
        if (null != updateInfo) {
            String title = updateInfo.getUpdateDefDialogTitle();
            String vername = updateInfo.getVername(); //版本号
            String targetsize = updateInfo.getTargetSize(); //安装包大小
            String updateLog = updateInfo.getInfo(); //更新内容

            // Builds the size line followed by the log. For example, size "12MB" and log "Fixes"
            // give the size prefix + "12MB\n\nFixes", and either part is dropped when empty.
            String msg = "";
            if (!TextUtils.isEmpty(targetsize)) {
                msg = getString(R.string.update_dialog_msg_targetsize) + targetsize + "\n\n";
            }
            if (!TextUtils.isEmpty(updateLog)) {
                msg += updateLog;
            }
            updateInfoView.setText(msg);
            // An empty title falls back to the formatted resource string filled with the version
            // name.
            titleView.setText(TextUtils.isEmpty(title)
                    ? String.format(getString(R.string.update_dialog_msg_title), vername) : title);

            // A forced update hides the close layout and never shows the ignore option, even when
            // ignore is requested.
            if (updateInfo.isConstraint()) { //强制更新时不展示关闭按钮
                closeLayout.setVisibility(View.GONE);
            } else if (updateInfo.isShowIgnoreVersion()) { //是否显示忽略该版本
                ignoreView.setVisibility(View.VISIBLE);
            }
            // Listeners are attached only when UpdateInfo exists; without it every button stays
            // inert.
            bindClickListeners();
        }

    }

    /**
     * 应用主题颜色
     */
    private void applyThemeColors() {
        // A value of -1 marks a missing argument, and color and image each fall back to their own
        // default independently. For example, passing only theme_color gives that color with
        // defaultTopResId.
        int themeColor = getArguments().getInt("theme_color", -1);
        int topResId = getArguments().getInt("top_resId", -1);

        if (-1 == topResId) {
            if (-1 == themeColor) {
                applyTheme(defaultColor, defaultTopResId);
            } else {
                applyTheme(themeColor, defaultTopResId);
            }
        } else {
            if (-1 == themeColor) {
                applyTheme(defaultColor, topResId);
            } else {
                applyTheme(themeColor, topResId);
            }
        }
    }

    /**
     * 设置主题颜色、顶部图片
     */
    private void applyTheme(int color, int topResId) {
        topImage.setImageResource(topResId);
        // The background from UpdateUtils is tinted with the theme color for the confirm button.
        // The button text turns black on light colors and white on dark ones.
        Drawable background = UpdateUtils.createBackground(4, getActivity());

        confirmButton.setBackgroundDrawable(DrawableUtils.tint(background, color));
        progressBar.setProgressTextColor(color);
        progressBar.setReachedBarColor(color);
        int textColor = ColorUtils.isLight(color) ? Color.BLACK : Color.WHITE;
        confirmButton.setTextColor(textColor);
    }

    /**
     * 绑定点击事件监听
     */
    private void bindClickListeners() {
        confirmButton.setOnClickListener(this); //确定按钮
        closeButton.setOnClickListener(this); //关闭按钮
        ignoreView.setOnClickListener(this); //忽略版本
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 下载或更新APK
        if (id == R.id.btn_ok) {
            startUpdate();
        } else if (id == R.id.iv_close) { //关闭按钮
            // Closing cancels any running download, then tells the listener, then dismisses.
            // dismiss is wrapped because it throws when called after the fragment state has been
            // saved.
            cancelDownload();
            if (null != listener) {
                listener.onUpdateFound(updateInfo);
            }
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_ignore) {
            //忽略该版本按钮
            UpdateUtils.setIgnoreVersion(getActivity(), updateInfo.getVername());
            // Ignoring records the version name through UpdateUtils and does not notify the
            // listener.
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止服务通知
     */
    public void cancelDownload() {
        if (null != downloadBinder) {
            // Only possible after the service connection has delivered a binder; the cancel
            // message string is handed to the service.
            downloadBinder.cancel(getString(R.string.update_dialog_msg_cancle));
        }
    }

    /**
     * 下载或安装APK
     */
    private void startUpdate() {
        //已下载 直接安装
        if (UpdateUtils.isApkDownloaded(updateInfo)) {
            // An APK already present for this UpdateInfo is installed without downloading. A
            // forced update keeps the dialog open and turns the button into an install button, so
            // the install can be started again.
            UpdateUtils.installApk(getActivity(), UpdateUtils.getApkFile(updateInfo));
            if (!updateInfo.isConstraint()) {
                dismiss();
            } else {
                showInstallButton(UpdateUtils.getApkFile(updateInfo));
            }
        } else {
            // Off Wi-Fi the user must confirm first; the continue action in showWifiDialog is what
            // binds the service.
            if (UpdateUtils.isWifi(DLBaseApplication.appContext)) {
                startDownloadService();
            } else {
                showWifiDialog();
            }
            // 是否隐藏弹出框
            if (true == updateInfo.isHideDialog() && !updateInfo.isConstraint()) {
                //不显示弹出框时，调用此处立马隐藏
                dismiss();
            }
        }
    }

    /**
     * 非wifi情况下，显示弹框
     */
    public void showWifiDialog() {
        // Opens a separate dialog on the captured activity. Continue starts the download, and
        // cancel closes both dialogs, sends a forced update to the home screen and notifies the
        // listener.
        final UpdateDialog dialog = new UpdateDialog(activity, R.style.BaseDialog, R.layout.custom_download_wifi_dialog);
        View continueView = dialog.findViewById(R.id.dlupdate_wifi_dialog_continue);
        if (continueView != null) {
            continueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DownloadManager2.getInstance().isDownloadCheck()) {
                        DownloadManager2.getInstance().setDownloadCheck(false);
                    }
                    Logger.debug(TAG, "showNetWifiDialog downloadCheck: " + DownloadManager2.getInstance().isDownloadCheck());
                    //后台升级
                    startDownloadService();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        View cancelView = dialog.findViewById(R.id.dlupdate_wifi_dialog_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The isRemoving check avoids a second dismissal of a fragment already being
                    // removed.
                    if (!isRemoving()) {
                        dismissAllowingStateLoss();
                    }
                    if (null != updateInfo && updateInfo.isConstraint()) {
                        // 点击返回跳回至系统桌面
                        Intent home = new Intent(Intent.ACTION_MAIN);
                        home.addCategory(Intent.CATEGORY_HOME);
                        startActivity(home);
                    }
                    if (null != listener) {
                        listener.onUpdateFound(updateInfo);
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * 显示浏览器弹框
     */
    public void showBrowserDialog() {
        // Offered when the download service asks for a browser. Continue opens UpdateInfo's
        // download path, and cancel closes both dialogs, ends the process for a forced update and
        // notifies the listener.
        final UpdateDialog dialog = new UpdateDialog(activity, R.style.BaseDialog, R.layout.custom_download_brower_dialog);
        View continueView = dialog.findViewById(R.id.dlupdate_brower_dialog_continue);
        if (continueView != null) {
            continueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateInfo != null) {
                        openUrl(activity, updateInfo.getDownloadpath());
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        View cancelView = dialog.findViewById(R.id.dlupdate_brower_dialog_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (!isRemoving()) {
                        dismissAllowingStateLoss();
                    }
                    if (updateInfo != null && updateInfo.isConstraint()) {
                        Process.killProcess(Process.myPid()); // 强制更新时杀死进程
                    }
                    if (null != listener) {
                        listener.onUpdateFound(updateInfo);
                    }
                }
            });
        }
        dialog.show();
    }

    //授权回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. A grant retries startUpdate, and a denial shows a long
        // toast and closes the dialog.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startUpdate();
            } else {
                Toast.makeText(getActivity(), getString(R.string.update_app_error_tips), Toast.LENGTH_LONG).show();
                dismiss();
            }
        }
    }

    private Context getSafeContext() {
        // Uses the application context rather than the activity for binding, and falls back to the
        // global app context when the fragment is detached.
        Context context = (getActivity() != null) ? getActivity().getApplicationContext() : null;
        if (context == null) {
            context = DLBaseApplication.appContext;
        }

        return context;
    }

    /**
     * 初始化后台升级，绑定后台Service
     */
    private void startDownloadService() {
        Context context = getSafeContext();
        if (context != null) {
            // Binding is asynchronous: the download starts in serviceConnection once the binder
            // arrives.
            DownloadService.bind(context, serviceConnection);
        }
    }

    /**
     * 拉起浏览器打开下载路径
     *
     * @param context 上下文
     * @param url     待链接地址
     */
    public static void openUrl(Context context, String url) {
        // A null context returns silently. The url must be non-null, since isEmpty is called on it
        // directly.
        if (context == null) {
            return;
        }
        if (!url.isEmpty()) {
            // Only values starting with "http" are opened. A value beginning with https passes,
            // while one beginning with ftp gets the illegal-URL toast.
            if (url.startsWith("http")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // NEW_TASK lets a context that is not an activity start the browser.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                ToastUtils.showShort(context, context.getString(R.string.update_app_download_url_illegal));
            }
        } else if (context != null) {
            ToastUtils.showShort(context, context.getString(R.string.update_app_download_url_error));
        }
    }

    /**
     * Casts the binder to DownloadService.DownloadBinder and hands it to startDownload; nothing
     * happens on disconnect.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            startDownload((DownloadService.DownloadBinder) service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /***
     * 后台或者前台下载
     * @param downloadBinder    下载服务
     */
    private void startDownload(DownloadService.DownloadBinder downloadBinder) {
        // Without UpdateInfo the binder is neither stored nor used.
        if (null != updateInfo) {
            this.downloadBinder = downloadBinder;
            // Each listener callback touches views only while the fragment is not being removed.
            downloadBinder.download(UpdateRequest.TYPE_DOWNLOAD, updateInfo, new DownloadListener2() {//后台下载
                @Override
                public void onPrepare() {
                    if (!isRemoving()) {
                        progressBar.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onStart(long max) {

                }

                @Override
                public void onProgress(float progress, long total) {
                    if (!isRemoving()) {
                        // The progress is rounded against a fixed maximum of 100; for example,
                        // 42.6 shows as 43.
                        progressBar.setProgress(Math.round(progress));
                        progressBar.setMax(100);
                        Logger.debug(TAG, "onProgress progress:" + progress + " totalSize: " + total);
                    }
                }

                @Override
                public boolean onDownloadComplete(File file) {
                    if (null != file) {
                        Logger.info(TAG, "下载APK文件MD5 = " + FileUtils.getMd5(file));
                    }
                    if (!isRemoving()) {
                        // A forced update keeps the dialog with an install button for the
                        // downloaded file; otherwise the dialog closes.
                        if (updateInfo.isConstraint()) { //强制升级，显示前台安装
                            showInstallButton(file);
                        } else {
                            dismissAllowingStateLoss();
                        }
                    }
                    return true;
                }

                @Override
                public void onDownloadFailed(String msg) {
                    // Failure closes the dialog and stores the failure message on UpdateInfo,
                    // where UpdateChecker's onUpdateIgnored reads it. It then sends a forced
                    // update home, only while still attached, or calls onUpdateIgnored otherwise.
                    if (!isRemoving()) {
                        dismissAllowingStateLoss();
                    }
                    if (null != updateInfo && !TextUtils.isEmpty(msg)) {
                        updateInfo.setMsg(msg);
                    }
                    // 设置是否强制更新
                    if (null != updateInfo && updateInfo.isConstraint()) {
                        if (null != activity && isAdded()) {
                            // 点击返回跳回至系统桌面
                            Intent home = new Intent(Intent.ACTION_MAIN);
                            home.addCategory(Intent.CATEGORY_HOME);
                            startActivity(home);
                        }
                    } else { //非强制更新
                        if (null != listener) {
                            listener.onUpdateIgnored(updateInfo);
                        }
                    }
                }

                @Override
                public void onOpenBrowser(String downloadUrl) {
                    // showBrowserDialog reads the download path from UpdateInfo, not from this
                    // argument.
                    showBrowserDialog();
                }

                @Override
                public boolean onInstall(final File file) {
                    if (null != file) {
                        Logger.info(TAG, "下载APK文件MD5 = " + FileUtils.getMd5(file));
                    }
                    // Non-forced updates close before installing. The result is false when no
                    // activity was captured; otherwise it is what installApk returns.
                    if (!updateInfo.isConstraint()) {
                        dismiss();
                    }
                    // activity为空时不安装
                    boolean result = false;
                    if (null != activity) {
                        result = UpdateUtils.installApk(activity, file);
                    }
                    return result;
                }
            });
        }
    }

    /**
     * 设置点击安装按钮
     */
    private void showInstallButton(final File file) {
        // Replaces the confirm button's listener, so later taps install this file instead of
        // calling startUpdate.
        progressBar.setVisibility(View.GONE);   //隐藏进度条
        confirmButton.setText(R.string.update_dialog_msg_install);
        confirmButton.setVisibility(View.VISIBLE);  //显示安装按钮
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUtils.installApk(getActivity(), file);
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // isDestroyed is checked only above JELLY_BEAN, and a destroyed manager skips showing.
        // Exceptions from super.show go to UpdateLogger's error listener instead of propagating.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (manager.isDestroyed()) {
                return;
            }
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            ErrorListener errorListener = UpdateLogger.getErrorListener();
            if (errorListener != null) {
                errorListener.onError(e);
            }
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Skips the dismissal when the fragment has no fragment manager.
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the static flag set in onCreate.
        showing = false;
        super.onDestroyView();
    }
}
