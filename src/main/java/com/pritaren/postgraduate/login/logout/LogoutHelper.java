/*
 * Collects static helpers used around sign-out: uploading study and play records for a user,
 * asking a routed watchdog service to handle its state, clearing session data across downloads,
 * cookies, audio, analytics, push and notifications, and opening the login entry screen. Every
 * startLoginActivity overload fills in defaults and ends in the five-argument version, which
 * routes to the login entry path. showOfflineDialog offers a single re-login button that opens
 * that screen and closes the dialog.
 */
package com.pritaren.postgraduate.login.logout;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dljpush.PushManager;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlrecordlibrary.studyrecord.studycore.service.DLPlayRecordIntentService;
import com.obdera.dlrecordlibrary.studyrecord.studycore.service.DLStudyRecordIntentService;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.IHandleWatchDogProvider;
import com.obdera.router.service.ServiceRouter;
import com.obdera.track.TrackManager;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.analytics.AnalyticsManager;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.DownloadManager2;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.ui.widget.dialog.MessageDialog;
import com.pritaren.postgraduate.app.webbridge.ApiHelper;
import com.pritaren.postgraduate.app.webbridge.ClickThrottle;
import com.pritaren.postgraduate.app.webbridge.CookieSyncHelper;
import com.pritaren.postgraduate.app.webbridge.DateUtils;
import com.pritaren.postgraduate.jpush.PushPreferences;
import com.pritaren.postgraduate.jpush.PushRouter;

public class LogoutHelper {

    private static final String TAG = "LogoutHelper";

    /**
     * 跳转到登录界面（引导界面）
     */
    public static void startLoginActivity(Context context) {
        // Defaults are no origin tag (-1) and no scan login; the chain then adds flag -1 and
        // noJump false.
        startLoginActivity(context, -1, false);
    }

    /**
     * 跳转到登录界面（引导界面）
     */
    public static void startLoginActivity(Context context, int fromTag) {
        startLoginActivity(context, fromTag, false);
    }

    /**
     * 同步学习记录到服务器
     *
     * @param uid     uid
     * @param context context
     */
    public static void syncStudyRecords(String uid, Context context) {
        int uploadCount = BizPlayerSettings.getInstance().getUploadCount();//读取上传学习记录的条数
        // Upload now when records are uploaded one by one; otherwise only pack them for the next upload.
        DLStudyRecordIntentService.startSubmit(context, uid, "STUDY_RECORD", uploadCount <= 1);
        // Play records are synced for the same uid right after the study-record submit is started.
        DLPlayRecordIntentService.startSync(context, uid, "");
    }

    public static void stopWatchDog() {
        // The service is found by route path; when the lookup gives null or another type, the
        // instanceof check fails and nothing happens.
        Object service = ServiceRouter.findService("/loginProvider/HandleWatchDogProvider");
        if (service instanceof IHandleWatchDogProvider) {
            ((IHandleWatchDogProvider) service).handleWatchDog();
        }
    }

    /**
     * 清除缓存数据
     */
    public static void clearSessionData() {
        // 清除下载队列
        DownloadManager2.DownloadRecordDao.clear();
        //上传errorCode和uid关联关系队列
        AppConfig.getInstance().saveErrorCodeRecord(AppState.getUid() + DateUtils.getTodayStartMillis());
        // 清除cookie
        CookieSyncHelper.clearCookies(ModelApplication.appContext);
        ApiHelper.addCommonParams();
        // 停止播放,清除播放状态
        AudioManager2.getInstance().destroy();
        AudioManager2.getInstance().stopAudioService(ModelApplication.appContext);
        // 清除要统计的用户信息
        AnalyticsManager.getInstance().clearUserId();
        //清除推送绑定的别名和标签
        if (PushPreferences.getInstance().isPushEnabled()) {
            // Notifications are cleared through the push SDK only when push is enabled in
            // preferences, but the SDK is initialised again either way.
            PushManager.getInstance().clearAllNotifications(ModelApplication.appContext);
        }
        PushRouter.initPushSdk();

        TrackManager.getInstance().signOff();
        try {
            // Any exception from getting or using the notification service is printed and
            // swallowed so the remaining cleanup still runs.
            NotificationManager notificationManager = (NotificationManager) ModelApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll(); // 清空推送通知
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Picture-in-picture exists from API 26 (Android O), so this check is skipped on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PIPManager.getInstance().isInPip()) {
                PIPManager.getInstance().exitPip();
            }
        }

    }

    public static boolean isNonEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * 跳转到登录界面（引导界面）
     */
    public static void startLoginActivity(Context context, int fromTag, boolean scanToLogin, int flag, boolean noJump) {
        // 防止重复打开
        if (ClickThrottle.isFastClickContext(context)) {
            return;
        }
        // The context is used only by the throttle check; the route itself carries the origin tag,
        // scan flag and intent flag, with forceOpenFlash false and closeFlash true.
        Router.Companion.getInstance()
                .build("/login/LoginEntryActivity")
                .withInt("from_tag", fromTag)
                .withBoolean("scanToLogin", scanToLogin)
                .withInt("flag", flag)
                .withBoolean("forceOpenFlash", false)
                .withBoolean("closeFlash", true)
                .navigation();
    }

    /**
     * 跳转到登录界面（引导界面）
     */
    public static void startLoginActivity(Context context, int fromTag, boolean scanToLogin, int flag) {
        // Same route with noJump false.
        startLoginActivity(context, fromTag, scanToLogin, flag, false);
    }

    /**
     * 跳转到登录界面（引导界面）
     */
    public static void startLoginActivity(Context context, int fromTag, boolean scanToLogin) {
        startLoginActivity(context, fromTag, scanToLogin, -1);
    }

    public static void showOfflineDialog(Context context, String msg) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        MessageDialog dialog = new MessageDialog(context);
        dialog.show();
        dialog.setDialogTitle(context.getString(R.string.offline_notification));
        dialog.setDialogMessage(msg);
        // Hiding the cancel button leaves the exit button, relabelled as re-login, as the dialog's
        // action.
        dialog.getCancelButton().setVisibility(View.GONE);
        dialog.getExitButton().setText(context.getString(R.string.re_login));
        dialog.getExitButton().setOnClickListener(view -> onReLoginClicked(context, dialog, view));
    }

    /**
     * 重新登录
     */
    private static void onReLoginClicked(Context context, MessageDialog dialog, View view) {
        // Origin tag 12 and FLAG_ACTIVITY_NEW_TASK go to the router as the from_tag and flag
        // extras; the dialog is dismissed only if it is still showing.
        LogoutHelper.startLoginActivity(context, 12, false, Intent.FLAG_ACTIVITY_NEW_TASK, true);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }
}
