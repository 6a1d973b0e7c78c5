/*
 * Runs an app-upgrade check for one activity and one check source, and reports the outcome through
 * the caller's UpdateCallback. checkUpdate gathers request parameters from UpdateUtils and checks
 * connectivity. It then builds an UpdateRequest with theme defaults and status listeners and
 * executes it, forwarding errors, a shown dialog and received update info to the callback. Right
 * after starting the check it may also report a successful upgrade, once per version name, with
 * UpdatePrefs remembering the last version reported. The activity is held weakly, and the
 * application context stands in once it is gone.
 */
package com.obdera.dlupdate;

import android.content.Context;

import com.pritaren.postgraduate.R;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlupdate.callback.ErrorListener;
import com.obdera.dlupdate.callback.UpdateStatusListener;
import com.obdera.dlupdate.config.UpdatePrefs;
import com.obdera.dlupdate.config.UpdateUtils;
import com.obdera.dlupdate.net.UpdateHttpClient;

import java.lang.ref.WeakReference;
import java.util.Map;

public class UpdateChecker {

    private static final String TAG = "UpdateChecker";
    /**
     * Held weakly so a pending check does not keep the activity alive; checkUpdate does nothing at
     * all once the reference has been cleared.
     */
    private WeakReference<FragmentActivity> activityRef;

    /**
     * Created lazily by reportUpgradeSuccess and reused for later reports; checkUpdate builds its
     * own client for each check.
     */
    private UpdateHttpClient updateApi;
    /**
     * A value of 0 means unset; checkUpdate then substitutes the library's default top drawable.
     */
    private int topResId;
    /**
     * A value of 0 means unset; checkUpdate then substitutes a fixed default color.
     */
    private int themeColor;
    private Boolean checkedFlag = false;
    /**
     * Passed into the request, and also compared with "setting" to decide whether request errors
     * are shown to the user.
     */
    private final String source;

    private int getThemeColor() {
        return themeColor;
    }

    private int getTopResId() {
        return topResId;
    }

    /**
     * 构造函数
     *
     * @param activity 当前activity
     * @param source   校验来源
     */
    public UpdateChecker(FragmentActivity activity, String source) {
        activityRef = new WeakReference<>(activity);
        this.source = source;
    }

    /**
     * 获取context
     */
    private Context getContext() {
        // Falls back to the application context when the activity has been collected, so listener
        // callbacks that arrive later can still show toasts.
        if (null != activityRef && null != activityRef.get()) {
            return activityRef.get();
        }

        return DLBaseApplication.appContext;
    }

    /**
     * 升级检测
     *
     * @param callback 检测升级的回调
     */
    public void checkUpdate(final UpdateCallback callback) {
        // The whole check, including the upgrade report, runs only while the activity is alive;
        // otherwise the call returns without ever invoking the callback.
        if (null != activityRef && null != activityRef.get()) {
            Context context = getContext();
            if (null == context) {
                if (null != callback) {
                    callback.onCheckEnd();
                }
                return;
            }
            // 填充升级接口参数
            Map<String, String> params = UpdateUtils.getUpdateParams();
            // An empty parameter map stops the check before any request: the user gets a toast and
            // the callback ends the check.
            if (params.isEmpty()) {
                ToastUtils.showShort(context, context.getString(R.string.update_check_app_upgrade_url_empty));
                if (null != callback) {
                    callback.onCheckEnd();
                }
                return;
            }
            // 检查网络连接异常
            if (!NetworkUtil.isNetworkConnected(context)) {
                ToastUtils.showShort(context, context.getString(R.string.no_net_info));
                if (null != callback) {
                    callback.onCheckEnd();
                }
                return;
            }

            // Defaults are resolved here: a topResId or themeColor of 0 is replaced, so themeColor
            // 0 becomes 0xffffac5d and topResId 0 becomes lib_update_app_top_bg. Errors from the
            // request layer are only printed.
            UpdateRequest builder = new UpdateRequest.UpdateRequestBuilder()
                    .activity(activityRef.get())
                    .client(new UpdateHttpClient())
                    .url("+/upgrade/checkUpgradeGateway")
                    .source(source) // 校验来源
                    .errorListener(new ErrorListener() {
                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .params(params)
                    .post(true)
                    .topResId(getTopResId() == 0 ? R.drawable.lib_update_app_top_bg : getTopResId()) // 默认顶部图片
                    .themeColor(getThemeColor() == 0 ? 0xffffac5d : getThemeColor()) // 默认颜色
                    .callback(new UpdateStatusListener() {
                        @Override
                        public void onUpdateFound(UpdateInfo updateInfo) {
                            Context context = getContext();
                            if (null != context) {
                                ToastUtils.showShort(context, context.getString(R.string.update_app_ignore));
                            }
                            if (null != callback) {
                                callback.onCheckEnd();
                            }
                        }

                        // Shows the message stored on UpdateInfo when there is one, otherwise the
                        // fallback resource string; a null info also takes the fallback.
                        @Override
                        public void onUpdateIgnored(UpdateInfo updateInfo) {
                            Context context = getContext();
                            if (null != context) {
                                String tip = context.getString(R.string.update_app_download_fail);
                                ToastUtils.showShort(context, (updateInfo != null && !TextUtils.isEmpty(updateInfo.getMsg())) ? updateInfo.getMsg() : tip);
                            }
                            if (null != callback) {
                                callback.onCheckEnd();
                            }
                        }
                    })
                    .build();
            // Translates request outcomes into the caller's UpdateCallback: errors end the check,
            // while a shown dialog and received update info are forwarded.
            builder.execute(new UpdateRequestCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError(String error) {
                    // onCheckEnd is called before any toast, whatever the source.
                    if (null != callback) {
                        callback.onCheckEnd();
                    }
                    // 来源为设置页时提示错误信息
                    if ("setting".equals(source)) {
                        Context context = getContext();
                        if (context != null) {
                            ToastUtils.showQuick(context, error);
                        }
                    }
                }

                @Override
                protected void onShowDialog(UpdateInfo updateInfo, UpdateRequest
                        requestBuilder) {//显示升级
                    // The request object shows its own dialog; the caller is told only after that.
                    requestBuilder.showDialog();

                    if (null != callback) {
                        callback.onDialogShown();
                    }

                }

                @Override
                protected void onUpdateInfo(UpdateInfo updateInfo) {
                    // The super call keeps the base handling of the info before the caller is
                    // notified.
                    super.onUpdateInfo(updateInfo);
                    if (null != callback) {
                        callback.onUpdateInfo();
                    }
                }

                @Override
                public void onFinish() {
                }
            });

            // 升级成功后上报
            if (UpdateUtils.needReportUpdate()) {
                final String verName = UserInfoUtil.getVersionName(context);
                String lastVerName = UpdatePrefs.getInstance().getReportVersion();
                Logger.verbose(TAG, "reportUpdate isNeedUpdateReport  verName: " + verName + " lastVerName: " + lastVerName);
                // Compares the installed version name with the last one reported. For example,
                // installed "2.1" against stored "2.0" triggers a report, while equal names skip
                // it.
                if (!TextUtils.equals(verName, lastVerName)) {
                    reportUpgradeSuccess(new UpdateApi.UpdateApiCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // The version is stored only on success, so a failed report is tried
                            // again on the next check.
                            UpdatePrefs.getInstance().setReportVersion(verName);
                            Logger.verbose(TAG, "reportUpdate success verName: " + verName);
                        }

                        @Override
                        public void onError(String error) {
                            Logger.verbose(TAG, "reportUpdate failed error: " + error);
                        }
                    });
                }
            }
        }
    }

    /**
     * 升级上报
     *
     * @param callback 回调
     */
    public void reportUpgradeSuccess(final UpdateApi.UpdateApiCallback callback) {

        // Created on first use and kept for later reports.
        if (updateApi == null) {
            updateApi = new UpdateHttpClient();
        }

        // Posts the same parameters the check uses to the success endpoint, logs the result and
        // relays it to the optional callback.
        updateApi.requestPost("+/upgrade/upgradeSuccessGateway", UpdateUtils.getUpdateParams(), new UpdateApi.UpdateApiCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "report Upgrade success");
                if (null != callback) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(String error) {
                Logger.debug(TAG, "report Upgrade failed error: " + error);
                if (null != callback) {
                    callback.onError(error);
                }
            }
        });

    }

}
