/*
 * Splash screen that decides where a launch goes and then opens MainActivity. onCreate makes the
 * window full-screen, builds a message dispatcher around handlerCallback, and finishes a second
 * launcher instance started on top of a running task. The overridden base-class hooks set the
 * layout, handle an incoming web deep link, record the first sync time and clear the API cache.
 * startSplash either continues to gotoNext or shows a chain of privacy dialogs whose confirm
 * buttons also lead to gotoNext. From there, checkInstallParams either schedules a one-time
 * install-parameter query, whose listener re-enters this flow, or calls startAppLogic, which
 * starts MainActivity and finishes. The privacy flag in AppConfig gates deep links,
 * install-parameter results and the action bar.
 */
package com.pritaren.postgraduate.app.ui;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdera.businesscommon.helper.ApiCacheHelper;
import com.obdera.businesscommon.helper.AppExitHelper;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.log.Logger;
import com.obdera.datamanager.CdelDataService;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.common.util.PermissionUtils;
import com.obdera.dlconfig.common.util.DeviceScreenUtils;
import com.obdera.dlpermison.permison.callback.TextClickListener;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.dljpush.preferences.PushPreferences;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.ILoginFlashSDKProvider;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppSettings;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.config2.ScreenConfig;
import com.pritaren.postgraduate.app.webbridge.IntentUtil;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.app.service.SplashService;
import com.pritaren.postgraduate.home.db.TutorshipDatabase;
import com.pritaren.postgraduate.home.entity.TutorshipDbBean;
import com.pritaren.postgraduate.newliving.calendar.CalendarHelper;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.util.HashMap;

public class SplashActivity extends BaseSplashActivity {
    private ConstraintLayout splashRootLayout;
    /**
     * Runs handlerCallback for scheduled messages and also carries the delayed exit runnable.
     * onDestroy clears it.
     */
    private MessageDispatcher delayHandler;
    /**
     * Sent as the "to_tag" extra by startAppLogic.
     */
    private int initialTabIndex;
    /**
     * When true, startAppLogic adds target 3 and resets the flag, so the extra is sent only once.
     */
    private boolean needTargetRedirect;

    private final Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    break;
                // 20 is the what that checkInstallParams schedules 1.5 s ahead. The query's answer
                // arrives through umLinkListener.
                case 20:
                    Logger.info(tag, "MobclickLink getInstallParams");
                    MobclickLink.getInstallParams(activity, false, umLinkListener);
                    break;
                // Any other what falls back to checkInstallParams.
                default:
                    Logger.info(tag, "handleMessage default ");
                    checkInstallParams();
                    break;
            }
            // Returning true marks every message as handled by this callback.
            return true;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyFullScreen();
        delayHandler = new MessageDispatcher(handlerCallback);
        // An explicit CookieSyncManager instance is created only on API levels below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }
        handleIntent(getIntent());
        finishDuplicateLauncher();
        
        // 初始化推送
        PushPreferences.getInstance().init(ModelApplication.getInstance());
    }
    /**
     * Runs the duplicate-launcher check, which inspects the activity's own getIntent() rather than
     * the intent argument.
     */
    private void handleIntent(Intent intent) {
        finishDuplicateLauncher();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * 兼容全面屏、开启底部虚拟按钮的手机,全屏显示内容
     */
    public void applyFullScreen() {
        // Two cases apply: a full-screen device without a navigation bar, or any device with a
        // navigation bar. Other devices keep the default system UI flags.
        if (DeviceScreenUtils.isFullScreenDevice() && !DeviceScreenUtils.hasNavigationBar()) { // 用于实现全屏
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (DeviceScreenUtils.hasNavigationBar()) { // 用于实现在底部虚拟按键的手机，全屏时隐藏底部导航栏
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public boolean isActionBarEnabled() {
        // The action bar is enabled only after privacy has been agreed.
        return AppConfig.getInstance().isPrivacyAgreed();
    }

    /**
     * The check applies only when this activity is not the task root, meaning the task already
     * holds other activities. A launcher MAIN intent then finishes this instance instead of
     * running a second splash flow.
     */
    private void finishDuplicateLauncher() {
        if (isTaskRoot()) {
            return;
        }
        Intent mainIntent = getIntent();
        if (mainIntent != null) {
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.phone_splash_layout);
    }

    @Override
    protected void initView() {
        super.initView();
        Logger.info(tag, "init ");
        ScreenConfig.getInstance().init(this);
        // On a match, handleDeepLink starts MainActivity and calls finish() itself. The rest of
        // initView still runs.
        handleDeepLink();
        // A last sync time of zero or less marks a first install. Storing the current time stops
        // later launches from counting as first.
        boolean isFirstInstall = AppState.getLastSyncTime() <= 0;
        if (isFirstInstall) {
            AppState.setLastSyncTime(System.currentTimeMillis());
        }

        ensureDeviceInfo();
    }

    private void ensureDeviceInfo() {
        // The mid and union id are saved only while the install channel is empty.
        if (TextUtils.isEmpty(DeviceInfoHelper.getInstallChannel(this))) {
            DeviceInfoHelper.saveMid(this);
            DeviceInfoHelper.saveUnionId(this);
        }
    }


    /**
     * Acts only when privacy is agreed and the data string contains one of the two callback
     * prefixes with a non-empty query. It then decodes the "parameter" query value with
     * CalendarHelper.decodeUtf8Base64 and passes it to MainActivity, tab 0, as "web_cast_detail".
     * Returns true only in that case, and false otherwise or on any exception.
     */
    private boolean handleDeepLink() {
        boolean openFromWeb = false;
        try {
            if (AppConfig.getInstance().isPrivacyAgreed()) {
                Intent startIntent = getIntent();
                if (null != startIntent) {
                    if (!TextUtils.isEmpty(startIntent.getDataString()) && (startIntent.getDataString().contains("http://m.edu-app.example/OtherItem/apph5/app-v815-callback/?parameter=") || startIntent.getDataString().contains("eduapp://edu-app.example?parameter=")) && startIntent.getData() != null) {
                        if (!TextUtils.isEmpty(startIntent.getData().getQuery())) {
                            //截取应用外层链接传过来的数据
                            Intent intent = new Intent(this, MainActivity.class);
                            // web直播传过来的数据
                            intent.putExtra("web_cast_detail", CalendarHelper.decodeUtf8Base64(startIntent.getData().getQueryParameter("parameter")));
                            // finish() follows the start so that Back does not return to the
                            // splash.
                            MainActivity.startMainActivity(activity, 0, intent);
                            finish();
                            openFromWeb = true;
                        }
                    }
                }
            }
            return openFromWeb;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void initListeners() {
        splashRootLayout = findViewById(R.id.rl_splash_root_layout);
    }

    @Override
    protected void initData() {
        initSdk();
    }

    public void initSdk() {
        try {
            // The cache is initialised and then cleared on every splash start. Any failure is
            // printed and does not stop the launch.
            ApiCacheHelper.init(activity);
            ApiCacheHelper.clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 启动service
     */
    private void startDataService() {
        try {
            // The data service is started only on the first launch. Exceptions from starting it
            // are caught and ignored.
            if (firstLaunch) {
                Intent intent = new Intent(this, CdelDataService.class);
                this.startService(intent);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 2 re-runs the splash decision.
        if (1 == requestCode && 2 == resultCode) {
            startSplash();
        }
    }


    @Override
    protected void startSplash() {
        Logger.info(tag, "launchCompleteDoNext");
        if (AppConfig.getInstance().isPrivacyAgreed()) {
            Object obj = Router.Companion.getInstance().build("/loginProvider/flashSDKUtilProvider").navigation();
            // If navigation() returns null or another type, the instanceof check skips the SDK
            // init and gotoNext still runs.
            if (obj instanceof ILoginFlashSDKProvider) {
                ILoginFlashSDKProvider serviceProvider = (ILoginFlashSDKProvider) obj;
                serviceProvider.initFlashSDK();
            }
            gotoNext();
        } else {
            String actualDesc = getString(R.string.show_privacy_msg);
            // The @ACC_SERVICE@, @PRIVACY_POLICY@ and @TERMS_OF_SERVICE@ placeholders are replaced
            // in that order with ConfigHolder properties. The result is passed to the dialog as
            // its link text.
            String actualDesc_service = actualDesc.replace("@ACC_SERVICE@", ConfigHolder.getInstance().getProperties().getProperty("ACC_SERVICE"));
            String actualDesc_service_policy = actualDesc_service.replace("@PRIVACY_POLICY@", ConfigHolder.getInstance().getProperties().getProperty("PRIVACY_POLICY"));
            String actualDesc_service_policy_services = actualDesc_service_policy.replace("@TERMS_OF_SERVICE@", ConfigHolder.getInstance().getProperties().getProperty("TERMS_OF_SERVICE"));

            PermissionDialogs.showPrivacyPolicyDialog(this, "", getString(R.string.guide_privacy_content, getString(R.string.app_name))
                    , "", "", "", getString(R.string.show_privacy_content_bottom), actualDesc_service_policy_services
                    , 0, 0, new PermissionDialogs.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Agreement is stored before the application's process components
                            // start and before proceedAfterPrivacy. Later checks in umLinkListener
                            // and startSplash therefore see the flag as true.
                            savePrivacyAccepted();
                            if (ModelApplication.getInstance() != null) {
                                ((ModelApplication) ModelApplication.getInstance()).initProcessComponents();
                            }
                            proceedAfterPrivacy();
                        }

                        @Override
                        public void onCancel() {
                            // Declining the first dialog shows a second, tourist-mode dialog
                            // instead of exiting.
                            showTouristPrivacyDialog();
                        }
                    }
                    , new TextClickListener() {
                        @Override
                        public void onTextClick(String url) {
                            if (!TextUtils.isEmpty(url)) {
                                IntentUtil.openBrowser(activity, url);
                            }
                        }
                    });
        }
    }

    private void showTouristPrivacyDialog() {
        String actualDesc = getString(R.string.show_privacy_tourist);
        // Same placeholder replacement as in startSplash, applied to the tourist-mode text.
        String actualDesc_service = actualDesc.replace("@ACC_SERVICE@", ConfigHolder.getInstance().getProperties().getProperty("ACC_SERVICE"));
        String actualDesc_service_policy = actualDesc_service.replace("@PRIVACY_POLICY@", ConfigHolder.getInstance().getProperties().getProperty("PRIVACY_POLICY"));
        String actualDesc_service_policy_services = actualDesc_service_policy.replace("@TERMS_OF_SERVICE@", ConfigHolder.getInstance().getProperties().getProperty("TERMS_OF_SERVICE"));
        PermissionDialogs.showTouristModeDialog(this, ResourceUtils.getString(R.string.warm_reminder)
                , actualDesc_service_policy_services, new PermissionDialogs.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Confirming here follows the same path as the first dialog's confirm.
                        savePrivacyAccepted();
                        if (ModelApplication.getInstance() != null) {
                            ((ModelApplication) ModelApplication.getInstance()).initProcessComponents();
                        }
                        proceedAfterPrivacy();
                    }

                    @Override
                    public void onCancel() {
                        // Declining again shows a toast and exits 800 ms later. Because the exit
                        // is posted on delayHandler, onDestroy can cancel it if the activity goes
                        // first.
                        ToastUtils.showShort(SplashActivity.this, R.string.privacy_policy_deny_hint);
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppExitHelper.exitApp(SplashActivity.this);
                            }
                        }, 800L);
                    }
                }, new TextClickListener() {
                    @Override
                    public void onTextClick(String url) {
                        if (!TextUtils.isEmpty(url)) {
                            IntentUtil.openBrowser(activity, url);
                        }
                    }
                });
    }

    private void savePrivacyAccepted() {
        AppConfig.getInstance().setPrivacyAgreed(true);
        AppConfig.getInstance().setPrivacyAgreedTag("@");
    }

    private void proceedAfterPrivacy() {
        // The device id is read at most once after agreement, and only with READ_PHONE_STATE
        // granted. The checked flag is set even without the permission, and both branches continue
        // to gotoNext.
        if (!AppConfig.getInstance().isDeviceIdChecked()) {
            AppConfig.getInstance().setDeviceIdChecked(true);
            if (PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                AppConfig.getInstance().setDeviceId(DeviceInfoHelper.getDeviceId2(activity));
            }
            gotoNext();
        } else {
            gotoNext();
        }
    }

    private void gotoNext() {
        Logger.info(tag, "gotoNext ");
        startDataService();
        super.navigateIfFirstLaunch();
        try {
            // SplashService starts only on the first launch. checkInstallParams runs whether or
            // not that start throws.
            if (firstLaunch) {
                SplashService.start(this);
            }
            checkInstallParams();
        } catch (Exception e) {
            Logger.e(tag, "gotoNext is fail:" + e.getMessage());
            checkInstallParams();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages and runnables are removed, so neither the delayed install-parameter
        // query nor the exit runs after destruction.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    private void checkInstallParams() {
        // The query is made only on a first launch and only once: the flag is set at once, and
        // message 20 arrives 1.5 s later. Otherwise control goes straight to startAppLogic.
        if (!AppSettings.getInstance().hasGetInstallParams() && firstLaunch) {
            Logger.info(tag, "installPatams sendEmptyMessageDelayed");
            delayHandler.sendEmptyMessageDelayed(20, 1500L);
            AppSettings.getInstance().setHasGetInstallParams(true);
        } else {
            Logger.info(tag, "installPatams startAppLogic");
            startAppLogic("", null, null);
        }
    }

    /**
     * Whatever the arguments, this opens MainActivity and then finishes the splash.
     */
    private void startAppLogic(String activityPath, final HashMap<String, String> params, Uri uri) {

        Logger.info(tag, "startAppLogic");
        // The device id is refreshed here on every run, as long as READ_PHONE_STATE is granted.
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            AppConfig.getInstance().setDeviceId(DeviceInfoHelper.getDeviceId2(activity));
        }
        boolean isLogin = AppConfig.getInstance().isLogin();
        TutorshipDbBean tutorshipDbBean = saveTutorshipBean(isLogin);
        // A logged-in user whose category data in AppConfig is incomplete gets a plain
        // MainActivity intent. In every other case the tab index, optional target and second
        // category are added, and the launch flag is cleared.
        boolean needAddressBean = isLogin && tutorshipDbBean == null;
        if (needAddressBean) {
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, MainActivity.class);
            intent.putExtra("to_tag", initialTabIndex);
            if (needTargetRedirect) {
                intent.putExtra("target", 3);
                needTargetRedirect = false; // 清理标记
            }
            intent.putExtra("secCategoryID", AppConfig.getInstance().getSecCategoryId());
            intent.putExtra("secCategoryName", AppConfig.getInstance().getSecCategoryName());
            intent.putExtra("secCategoryID", AppConfig.getInstance().getSecCategoryId());
            intent.putExtra("secCategoryName", AppConfig.getInstance().getSecCategoryName());
            AppConfig.getInstance().setLaunchFlag(false);
            SplashActivity.this.startActivity(intent);
        }

        finish();
    }

    /**
     * 保存辅导入口信息
     */
    private TutorshipDbBean saveTutorshipBean(boolean isLogin) {
        TutorshipDbBean tutorshipDbBean = null;
        // Returns null when not logged in or when any of the four values is empty. Only when all
        // four are present is the tutorship table emptied and one row inserted, which leaves just
        // this entry.
        if (!isLogin) { // 未登录直接返回空
            return null;
        }

        String secCategoryID = AppConfig.getInstance().getSecCategoryId();
        String secCategoryName = AppConfig.getInstance().getSecCategoryName();
        String fcategoryID = AppConfig.getInstance().getFCategoryId();
        String courseEduId = AppConfig.getInstance().getCourseEduId();
        if (!TextUtils.isEmpty(secCategoryID) && !TextUtils.isEmpty(secCategoryName)
                && !TextUtils.isEmpty(fcategoryID) && !TextUtils.isEmpty(courseEduId)) {
            tutorshipDbBean = new TutorshipDbBean(courseEduId, fcategoryID, secCategoryName, secCategoryID);
            ContentValues values = new ContentValues();
            values.put("FCategoryId", tutorshipDbBean.getFCategoryId());
            values.put("SCategoryId", tutorshipDbBean.getSCategoryId());
            values.put("SCategoryName", tutorshipDbBean.getSCategoryName());
            values.put("courseEduID", tutorshipDbBean.getCourseEduID());
            // The delete runs before the insert with no where clause, so earlier rows from this
            // path are removed first.
            TutorshipDatabase.getInstance().delete("tutorship", null, null);
            TutorshipDatabase.getInstance().insert("tutorship", null, values);
        }

        return tutorshipDbBean;
    }

    /**
     * 友盟深度链接监听
     */
    private final UMLinkListener umLinkListener = new UMLinkListener() {
        @Override
        public void onLink(String activityPath, HashMap<String, String> params) {
            Logger.info(tag, "UMLinkListener onLink:" + params);
            if (AppConfig.getInstance().isPrivacyAgreed()) {
                startAppLogic(activityPath, params, null);
            }
        }

        @Override
        public void onInstall(HashMap<String, String> params, Uri uri) {
            Logger.info(tag, "UMLinkListener onInstall:" + params);
            if (AppConfig.getInstance().isPrivacyAgreed() && null != uri && !uri.toString().isEmpty()) {
                startAppLogic("", null, uri);
            } else {
                startSplash();
            }
        }

        @Override
        public void onError(String error) {
            startSplash();
        }
    };

    @Override
    protected void loadExtra() {

    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return null;
    }

    @Override
    public BaseErrorView createHeaderWidget() {
        return null;
    }

    @Override
    public BaseLoadingView createFooterWidget() {
        return null;
    }

    @Override
    protected void release() {

    }
}
