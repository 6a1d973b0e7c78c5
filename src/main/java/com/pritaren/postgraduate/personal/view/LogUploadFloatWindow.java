/*
 * Shows a single floating button that uploads log files when tapped and, by default, turns logging
 * off when its close button is pressed. The constructor inflates the layout, wires the tap, close
 * and log-file callbacks, and registers the view with FloatWindowManager. After that, showWindow,
 * dismissWindow and isShowing all act through FloatWindowManager.get(). A tap leads to
 * startUpload, which picks an uploader call from uploadType. The upload callbacks then drive
 * showUploading and showUploadResult, which share progressView's selected flag as the "upload
 * running" state. release destroys the managed window and clears the singleton, so the next
 * getInstance builds a new one.
 */
package com.pritaren.postgraduate.personal.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.PreferenceStore;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.log.upload.LogUploader;
import com.obdera.log.upload.UploadCallback;
import com.obdera.log.Logger;
import com.obdera.logger.callback.LogCallbacks;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.personal.view.floatwindow.FloatCallback;
import com.pritaren.postgraduate.personal.view.floatwindow.FloatStateListener;
import com.pritaren.postgraduate.personal.view.floatwindow.FloatWindowManager;

import java.io.File;

/**
 * 日志上传提示控件
 */

public class LogUploadFloatWindow {
    /**
     * When set, this replaces the default close behaviour entirely; when null, the close button
     * disables logging itself.
     */
    private OnCloseListener closeListener;
    private Context context;
    /**
     * progressView's selected flag marks a running upload; showUploading sets it and
     * showUploadResult clears it.
     */
    private View rootView, progressView;
    private TextView labelView;
    /**
     * 超时时间 毫秒
     */
    private final int timeoutMillis = 3000;
    /**
     * Length in milliseconds of one full turn of the spinning progress view.
     */
    private final int animDuration = 2000;
    /**
     * Only written by setEnabled, the default close path and release; within this class only
     * isEnabled reads it.
     */
    private boolean enabled = false;
    /**
     * Chooses the upload call in startUpload; any value other than the two handled constants makes
     * a tap start nothing.
     */
    private String uploadType = "DLLOG_EXTEND_UPLOAD";

    private static LogUploadFloatWindow instance = null;

    /**
     * Lazy singleton. Only the first caller's context is used, and later context arguments are
     * ignored until release clears the instance. There is no locking, so creation is meant to
     * happen from one thread.
     */
    public static LogUploadFloatWindow getInstance(Context context) {
        if (instance == null) {
            instance = new LogUploadFloatWindow(context);
        }
        return instance;
    }

    private LogUploadFloatWindow(Context context) {
        // Keeps the application context, so this long-lived singleton holds no reference to the
        // caller's Activity.
        this.context = context.getApplicationContext();
        // The screen width sets the x position below and is also passed to setY.
        int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;

        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because FloatWindowManager hosts the view rather than a layout
        // in this class.
        rootView = layoutInflater.inflate(R.layout.log_float_window, null, false);
        progressView = rootView.findViewById(R.id.log_upload_progress);
        labelView = (TextView) rootView.findViewById(R.id.log_upload_label);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission dialog needs an Activity. Any other context skips the request and
                // uploads at once.
                final Context appContext = LogUploadFloatWindow.this.context;
                if(appContext instanceof Activity){
                    PermissionDialogs.requestPermissionsWithTitle(((Activity) appContext), new PermissionCallback() {
                        @Override
                        public void havePermission() {
                            startUpload();
                        }

                        @Override
                        public void requestPermissionFail() {
                            // Shows a failure toast only while a context is held; no upload is
                            // attempted.
                            if(LogUploadFloatWindow.this.context != null) {
                                ToastUtils.showShort(LogUploadFloatWindow.this.context,LogUploadFloatWindow.this.context.getString(R.string.request_storage_log_fail));
                            }
                        }

                    },appContext.getString(R.string.request_storage_title_hint),appContext.getString(R.string.request_storage_title_hint_log), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                }else{
                    startUpload();
                }

            }
        });
        View closeView = rootView.findViewById(R.id.log_upload_close_btn);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                } else {
                    // Default close path: marks the control disabled, hides the window, stops the
                    // Logger, clears logs under the configured log path and resets the saved
                    // open_Log_Status entry.
                    enabled = false;

                    FloatWindowManager.get().hide();
                    Logger.setEnabled(false);
                    Logger.clear(AppConfig.getInstance().getLogPath());

                    PreferenceStore.getInstance().putString("open_Log_Status", "");
                }
            }
        });
        // New log files may be reported from any thread, so the label update is posted to run on
        // the view's UI thread.
        Logger.setOnLogFileListener(new LogCallbacks.OnLogFileListener() {
            @Override
            public void onLogFileCreated() {
                if (labelView != null) {
                    labelView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (labelView != null) {
                                labelView.setText(R.string.click_to_upload);
                            }
                        }
                    });
                }
            }
        });
        // The initial label reflects whether any log files exist yet; the file listener above
        // switches it to the upload prompt later.
        if (!Logger.hasLogFiles()) {
            labelView.setText(R.string.no_log_files);
        }

        // The window is a square with side dp_52, placed flush against the right edge. For
        // example, a 1080px screen with a 156px side gives x = 1080 - 156 = 924.
        int floatWidth = ResourceUtils.getDimensionPixelSize(R.dimen.dp_52);
        int left = screenWidth - floatWidth;
        float ratio = 0.3f;
        FloatWindowManager.with(this.context)
                .setView(rootView)
                .setWidth(floatWidth)
                .setHeight(floatWidth)
                .setX(left)
                .setY(screenWidth, ratio)
                .setMoveType(3, 0, 0)
                .setStateListener(detailCallback)
                .setCallback(simpleCallback)
                .build();
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    /**
     * A new LogUploader is made for each tap. uploadType must be non-null here, because
     * equalsIgnoreCase is called on it.
     */
    private void startUpload() {
        LogUploader uploader = new LogUploader(context);
        if (uploadType.equalsIgnoreCase("DLLOG_UPLOAD")) {
            uploader.uploadLogFiles(true, new UploadCallback() {
                @Override
                public void onStart() {
                    showUploading();
                }

                @Override
                public void onUploaded(File file, String response) {
                    showUploadResult(true);
                }

                @Override
                public void onError(Throwable e) {
                    // The error message is toasted only when both the context and the throwable
                    // exist, but the spinner is reset in every case.
                    if (context != null && e != null) {
                        ToastUtils.showShort(context, e.getMessage());
                    }
                    showUploadResult(false);
                }
            });
        } else if (uploadType.equalsIgnoreCase("DLLOG_EXTEND_UPLOAD")) {
            uploader.uploadAllLogs(new UploadCallback() {
                @Override
                public void onStart() {
                    showUploading();
                }

                @Override
                public void onUploaded(File file, String response) {
                    showUploadResult(true);
                }

                @Override
                public void onError(Throwable e) {
                    if (context != null && e != null) {
                        ToastUtils.showShort(context, e.getMessage());
                    }
                    showUploadResult(false);
                }
            });
        }
    }

    /**
     * The selected flag stops a repeated onStart from restarting the animation. Taps on the window
     * are disabled until a result arrives.
     */
    private void showUploading() {
        if (progressView.isSelected()) {
            return;
        }
        progressView.setSelected(true);
        rootView.setClickable(false);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Repeats in effect without end; only clearAnimation in showUploadResult stops it.
        rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setDuration(animDuration);
        progressView.startAnimation(rotateAnimation);
        labelView.setText(R.string.log_uploading);
    }

    /**
     * Returns early unless an upload is showing, so a result that arrives without a prior onStart
     * leaves the label and clickability unchanged.
     */
    private void showUploadResult(boolean success) {
        if (!progressView.isSelected()) {
            return;
        }
        progressView.setSelected(false);
        progressView.clearAnimation();
        rootView.setClickable(true);
        labelView.setText(success ? R.string.log_uploaded : R.string.log_failure);
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 判断当前窗口是否显示
     *
     * @return true（显示着） false（没有显示）
     */
    public boolean isShowing() {
        //是否开着的
        if (FloatWindowManager.get().isOpened()) {
            return true;
        }
        // Reached only when the manager does not report the window as opened; the manager's
        // visible state then decides.
        return FloatWindowManager.get().isShowing();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void showWindow() {
        FloatWindowManager.get().show();
    }

    public void dismissWindow() {
        FloatWindowManager.get().hide();
    }

    /**
     * The next getInstance inflates and registers a fresh window. Callers still holding this
     * object keep views that are no longer managed.
     */
    public void release() {
        FloatWindowManager.destroy();
        instance = null;
        enabled = false;
    }


    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Both callbacks are required by the builder but do nothing here.
     */
    private FloatCallback simpleCallback = new FloatCallback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFail() {

        }
    };

    /**
     * 把x和y的信息返回给调用者
     */
    private FloatStateListener detailCallback = new FloatStateListener() {

        @Override
        public void onDismiss() {

        }

        @Override
        public void onHide() {

        }

        @Override
        public void onShow() {

        }

        @Override
        public void onMoveAnimStart() {
        }

        @Override
        public void onMoveAnimEnd() {

        }

        @Override
        public void onPositionUpdate(int x, int y) {
        }
    };


}
