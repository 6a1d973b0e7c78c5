/*
 * Bootstraps the application process: onCreate sets up logging, works out whether this is the main
 * process, loads site and product configuration, and then calls initProcessComponents if the
 * device is a pad or privacy consent is recorded. initProcessComponents configures HTTP common
 * parameters, routing, web bridges, image loading and components declared in the manifest. Those
 * components are kept in a list and receive the terminate, configuration, low-memory and trim
 * callbacks that the application itself receives. The static GlobalConfig.useHttps flag is pushed
 * to each HTTP client by initHttpClient, both at startup and from applyNetworkConfig. Analytics
 * SDK setup is deferred to checkInitUmeng, which debounces and counts calls so that initUmeng runs
 * on one specific call.
 */
package com.pritaren.postgraduate.app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.toolbox.VolleyUserHttps;
import com.obdera.accmobile.httpcapture.CaptureInterceptor;
import com.obdera.accmobile.httpcapture.manager.HttpCaptureManager;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.businesscommon.app.ComponentApplication;
import com.obdera.businesscommon.helper.ApiCacheHelper;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.businesscommon.site.SiteCodeHelper;
import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dlconfig.config.ConfigReader;
import com.obdera.dlconfig.config.HttpsConfig;
import com.obdera.dlconfig.config.product.ProductTypeConfig;
import com.obdera.dlconfig.dlutil.PreferenceStore;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dldownload.download.util.DownloadDirProvider;
import com.obdera.dlnet.CommonParams;
import com.obdera.dlnet.DoormanInterceptor;
import com.obdera.dlnet.GatewayConfig;
import com.obdera.imageloadlib.loader.ImageLoader;
import com.obdera.kt.router.Router;
import com.obdera.kt.router.RouterConfig;
import com.obdera.log.Logger;
import com.obdera.log.LoggerConfig;
import com.obdera.track.TrackManager;
import com.obdera.web.manager.H5ActionManager;
import com.obdera.web.manager.JsBridgeManager;
import com.obdera.web.manager.WebViewConfigManager;
import com.obdera.webview.WebViewHelper;
import com.pritaren.postgraduate.app.analytics.AnalyticsManager;
import com.pritaren.postgraduate.app.config.ApiSettings;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppConfigurator;
import com.pritaren.postgraduate.app.config.AppSettings;
import com.pritaren.postgraduate.app.config.GlobalConfig;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.app.service.AppInitThread;
import com.pritaren.postgraduate.app.webbridge.ApiHelper;
import com.pritaren.postgraduate.app.webbridge.H5ActionHandler;
import com.pritaren.postgraduate.app.webbridge.UpdateConfig;
import com.pritaren.postgraduate.app.webbridge.WebJsBridge;
import com.pritaren.postgraduate.app.webbridge.WebViewConfigurator;
import com.pritaren.postgraduate.ebook.init.EbookInitializer;
import com.pritaren.postgraduate.login.logout.LogoutHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Interceptor;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 公共模块基类Application
 */
public class ModelApplication extends BaseApplication {
    public static boolean appEnabled = true;
    public static boolean padDevice = false;

    /**
     * Set to true as the last step of onCreate, whether or not initProcessComponents ran.
     */
    public static boolean appInitialized = false;
    /**
     * 产品代码中心的代码
     */
    private final String productCode = "zhkjwx";

    /**
     * Also serves as the marker that process info has been loaded: isMainProcess reloads while it
     * is empty.
     */
    private String packageName;
    private boolean mainProcess;
    /**
     * lastTriggerTime and umengInitStep are read and written only by checkInitUmeng to debounce
     * and count its calls.
     */
    private long lastTriggerTime;
    private int umengInitStep = 0;
    /**
     * Both bridges are assigned only in initWebHandlers, so their getters return null in other
     * processes or before consent.
     */
    private WebViewConfigurator webAgent;
    private WebJsBridge webLoader;


    /**
     * 初始化的子类Applicaiton数组
     */
    private final ArrayList<ComponentApplication> components = new ArrayList<>();

    /**
     * Reads the first line of /proc/<pid>/cmdline and trims it. trim also strips the trailing NUL
     * padding of that file, because NUL is below U+0020. If the file cannot be read, the error is
     * printed and null is returned.
     */
    public static String getProcessName(int pid) {
        String cmdlinePath = "/proc/" + pid + "/cmdline";
        String processName = null;
        // 读取CMD行
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader(cmdlinePath));
            processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close();
                    cmdlineReader = null;
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * Returns the appContext field inherited from BaseApplication.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /** The process's services; its config gives the build's channel. */
    public static Services getServices() {
        return Services.INSTANCE;
    }

    /**
     * Singleton whose getConfig returns itself, so getServices().getConfig().getChannel() reads
     * the static AppConfigBase.channel.
     */
    public static final class Services {
        static final Services INSTANCE = new Services();

        public Services getConfig() {
            return this;
        }

        public String getChannel() {
            return com.pritaren.postgraduate.app.config.AppConfigBase.channel;
        }
    }

    /**
     * 使用默认配置，使字体不随系统字体大小而改变
     */
    @Override
    public Resources getResources() {
        // The configuration is reset on every call, so fontScale goes back to 1.0 each time
        // resources are fetched, whatever the system setting is.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 初始化一些基础的配置
     */
    private void initBaseConfig() {
        LoggerConfig config = new LoggerConfig.Builder()
                .setDebug(false)
                .build();
        Logger.init(this, config);
    }

    @Override
    public void onCreate() {
        // The logger is configured first so that everything after it can log, and isMainProcess
        // fills mainProcess before super.onCreate and the branches below read it.
        initBaseConfig();
        isMainProcess();
        super.onCreate();
        // initAppSettings must run before any code that reads the site code or the loaded
        // properties.
        initAppSettings();
        ViewUtil.init(this);
        ApiCacheHelper.init(appContext);
        EbookInitializer.init(getApplicationContext());
        EventBus.getDefault().register(this);

        if (mainProcess) {
            registerLifecycleCallbacks();
        }
        // Process-specific setup runs once the user has agreed to the privacy policy (SplashActivity
        // runs it on the first agreement), and on pad devices.
        if (AppConfig.getInstance().isPad() || AppConfig.getInstance().isPrivacyAgreed()) {
            initProcessComponents();
        }

        String openLogStatus = PreferenceStore.getInstance().getString("open_Log_Status", "");
        // Either upload status, matched case-insensitively, forces logging on. The empty default
        // falls through to the AppConfig switch.
        if (openLogStatus.equalsIgnoreCase("DLLOG_EXTEND_UPLOAD") || openLogStatus.equalsIgnoreCase("DLLOG_UPLOAD")){
            Logger.setEnabled(true);
        }else {
            Logger.setEnabled(AppConfig.getInstance().isLogEnabled());

        }
        appInitialized = true;

    }

    /**
     * Public so it can run later, after consent. A process named ...:remoteAudio gets the network,
     * capture and download setup, and a process whose name contains ...:unimp gets only the HTTP
     * config. Every process other than the main one stops at the early return. The main process
     * matches both branches, so initHttpClientConfig runs twice there.
     */
    public void initProcessComponents() {

        String currentProcessName = getProcessName(Process.myPid());

        if ("com.obdera.accmobile:remoteAudio".equals(currentProcessName) || mainProcess) {
            applyLogSettings();
            HttpCaptureManager.getInstance().start(this);
            initHttpClientConfig();
            DownloadDirProvider.init(this);
        }
        if ((currentProcessName != null && currentProcessName.contains("com.obdera.accmobile:unimp")) || mainProcess) {
            initHttpClientConfig();
        }
        if (!mainProcess) {
            return;
        }
        String mid = DeviceInfoHelper.getMid(this);
        String key = DeviceInfoHelper.getUmengAppKey(this);
        // Tracking is only pre-initialized here; the full init happens in initUmeng once
        // checkInitUmeng allows it.
        TrackManager.getInstance().preInit(this, key, mid);

        ImageLoader.init();

        initWebHandlers();

        initRxErrorHandler();

        initRouter();
        // Opened notifications go to the app's handler (otherwise they only launch the app).
        com.obdera.dljpush.dispatch.PushActionDispatcher.setHandler(new com.pritaren.postgraduate.jpush.JpushActionHandler());

        initComponentsFromManifest();

        WebViewHelper.initWebCache(this);
        AppInitThread.launch(this);

        // useHttps is forced to true and then pushed to every client, so startup always uses https
        // until applyNetworkConfig changes it.
        getRouteManager().setRouteConfig(GlobalConfig.routeConfig);
        GlobalConfig.useHttps = true;
        initHttpClient();
        initServices();
    }

    public ArrayList<ComponentApplication> getComponents() {
        return components;
    }

    /**
     * 初始化子类Application 入口在Manifest的meta-data中
     */
    public void initComponentsFromManifest() {
        final String applicationPrefix = "init_app";
        try {
            Bundle bundle = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (bundle == null) {
                return;
            }
            for (String key : bundle.keySet()) {
                if (TextUtils.isEmpty(key) || !key.startsWith(applicationPrefix)) {
                    continue;
                }
                if (bundle.get(key) == null || !(bundle.get(key) instanceof String)) {
                    continue;
                }
                String className = (String) bundle.get(key);
                if (TextUtils.isEmpty(className)) {
                    continue;
                }
                Class<?> clazz = Class.forName(className);
                Object object = clazz.getConstructor(Application.class).newInstance(this);
                if (!(object instanceof ComponentApplication)) {
                    continue;
                }

                ComponentApplication component = (ComponentApplication) object;
                components.add(component);
                component.onCreate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("BaseVolleyApplication", "initComponentApplication  ->\t" + e.getMessage());
        }
    }

    /**
     * 初始化我们自己的路由组件
     */
    private void initRouter() {
        Router.Companion.getInstance().init(this, RouterConfig.Companion.builder(this)
                .debuggable(false)
                .build());
    }

    private void initRxErrorHandler() {
        // Replaces RxJava's default handling, which rethrows undeliverable errors on the current
        // thread; these errors are now only logged.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error("RxJava catch global exception", throwable.getMessage());
            }
        });
    }

    private void initServices() {
        AnalyticsManager.getInstance().reportDeviceInfo();
    }

    /** Opens the main screen on its home tab. */
    public HomeNavigator getHomeNavigator() {
        return new HomeNavigator();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context, not
     * an activity. CLEAR_TOP finishes any activities above an existing MainActivity.
     */
    public final class HomeNavigator {
        public void openHome() {
            android.content.Intent intent = new android.content.Intent(ModelApplication.this, MainActivity.class);
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /** Applies the https switch of the debug page to every client. */
    public void applyNetworkConfig() {
        // Copies the debug switch into GlobalConfig and then reapplies it to all clients.
        GlobalConfig.useHttps = com.pritaren.postgraduate.app.config.AppConfigBase.useHttps;
        initHttpClient();
    }

    public void initHttpClient() {
        // The same flag drives all four clients, so CommonParams is enabled only when https is on.
        ApiSettings.getInstance().setHttps(GlobalConfig.useHttps);
        VolleyUserHttps.getInstance().setHttps(GlobalConfig.useHttps);
        HttpsConfig.getInstance().setHttps(GlobalConfig.useHttps);
        CommonParams.enabled = GlobalConfig.useHttps;
    }

    private void applyLogSettings() {

        String openLogStatus = PreferenceStore.getInstance().getString("open_Log_Status", "");
        // Only DLLOG_UPLOAD turns this switch on, unlike onCreate, which also accepts
        // DLLOG_EXTEND_UPLOAD and calls a different Logger setter.
        Logger.setLogEnabled(openLogStatus.equalsIgnoreCase("DLLOG_UPLOAD"));

        BizPlayerSettings.getInstance().setDebug(false);
        GatewayConfig.debug = false;
    }

    @Override
    public boolean isMainProcess() {
        if (TextUtils.isEmpty(packageName)) {
            loadProcessInfo();
        }
        return mainProcess;
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(AppLifecycle.getInstance());
        registerActivityLifecycleCallbacks(createLifecycleCallbacks());
    }

    /**
     * Registered only in the main process. Each created activity writes its class name into the
     * COMMON_PARAMS map under AppPage and rebuilds ConfigReader, so later requests carry the
     * current page.
     */
    private ActivityLifecycleCallbacks createLifecycleCallbacks() {
        return new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                String activityName = activity.getClass().getName();
                Map<String, String> paramsMap = (Map<String, String>) ConfigReader.getValue("COMMON_PARAMS");
                if (paramsMap != null) {
                    paramsMap.put("AppPage", activityName);
                    ConfigReader.getInstance().setParams(paramsMap).build();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
    }

    private void loadProcessInfo() {
        packageName = getApplicationContext().getPackageName();
        // 得到当前的进程名
        final String processName = getProcessName(Process.myPid());
        // A null process name, from an unreadable cmdline, counts as main. For example, a name of
        // packageName + ":remote" makes this false.
        mainProcess = processName == null || processName.equals(packageName);
    }

    private void initAppSettings() {
        // configName, processName and siteCode are inherited fields. The properties file loaded
        // below is named configName + ".properties".
        configName = "@cnedu.cn";
        // The gateway, site code and theme switch on the process's config name.
        processName = configName;

        // isPad decides the site code, so its detection must work this early in onCreate.
        if (isPad(this)){
            siteCode = "zbky7";
        }else {
            siteCode = "zbky1";
        }

        // 初始化应用配置
        ConfigHolder.getInstance().load(appContext, configName + ".properties");

        ProductTypeConfig.init("cnedu");

        AppPreferences.getInstance().setAppFlag("1");

    }

    /**
     * Runs only in the main process. Tracking is initialized and then the user is signed in with
     * GlobalConfig.trackUserId. The crash callback reports the settings user name, or the
     * AppConfig user id if that is empty.
     */
    public void initUmeng() {
        if (!mainProcess) {
            return;
        }
        String mid = DeviceInfoHelper.getMid(this);
        String key = DeviceInfoHelper.getUmengAppKey(this);
        String unionidValue = DeviceInfoHelper.getUnionId(this);
        android.util.Log.i(UMConfigure.class.getSimpleName(), "initUmeng " + "channel: " + mid + ",unionidValue: " + unionidValue + ",isIgonreUpdate: " + UpdateConfig.isUpdateIgnored(this) + ",umengAppKey: " + key);
        TrackManager.getInstance().init(this, key, mid, 1, null);

        TrackManager.getInstance().signIn(GlobalConfig.trackUserId);

        TrackManager.getInstance().enablePageCollection();
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                String userID = SettingsHelper.getUserName();
                if (TextUtils.isEmpty(userID)) {
                    userID = AppConfig.getInstance().getUserId();
                }
                return userID;
            }
        });
    }

    private void initWebHandlers() {
        // The bridge and configurator instances are kept in fields so that getWebLoader and
        // getWebAgent return the registered objects.
        H5ActionManager.register(new H5ActionHandler());
        JsBridgeManager.register(webLoader = new WebJsBridge());
        WebViewConfigManager.register(webAgent = new WebViewConfigurator());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so configuration is initialized before initBaseConfig and the
        // process checks.
        AppConfigurator.initialize(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        EventBus.getDefault().unregister(this);
        for (ComponentApplication component : components) {
            if (component != null) {
                component.onTerminate();
            }
        }
    }

    /**
     * 全局的登录事件订阅
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "EVENT_BUS_TAG_LOGIN")
    public void login(String tag) {
        if ("login".equals(tag)) {
            LogoutHelper.startLoginActivity(AppLifecycle.currentActivity, 66697);
        }
    }

    /**
     * A stored is_pad setting wins. Otherwise a stored pad flag is tried, then device detection,
     * and the result is saved and read back, so later calls take the first branch.
     */
    public boolean isPad(Context context) {
        boolean padFlag;
        if (AppSettings.getInstance().hasSetting("is_pad")) {
            padFlag = AppSettings.getInstance().isPad();
        } else {
            padFlag = DeviceInfoHelper.isStoredPad();
            if (!padFlag) {
                padFlag = DeviceInfoHelper.isPadDevice(context);
            }
            AppSettings.getInstance().setPad(padFlag);
            padFlag = AppSettings.getInstance().isPad();
        }
        Log.d("application", "isPad:" + padFlag);
        return padFlag;
    }


    /**
     * Returned in order, Doorman first and then the capture interceptor. Being protected, it can
     * be overridden to change the chain passed to ConfigReader.
     */
    protected ArrayList<Interceptor> createInterceptors() {
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(DoormanInterceptor.getInstance());
        interceptors.add(new CaptureInterceptor());

        return interceptors;
    }

    private void initHttpClientConfig() {
        // If no shared map exists, a fresh WeakHashMap is used. The site code is put under both
        // siteId and siteID.
        Map<String, String> paramsMap = ApiHelper.getCommonParams();
        if (paramsMap == null) {
            paramsMap = new WeakHashMap<>();
        }
        paramsMap.put("appkey", UserInfoUtil.getAppKey(appContext));
        paramsMap.put("appFlag", "1");
        paramsMap.put("version", UserInfoUtil.getAppVersion(appContext));
        paramsMap.put("platformSource", "1");
        paramsMap.put("siteId", SiteCodeHelper.getSiteCode());
        paramsMap.put("siteID", SiteCodeHelper.getSiteCode());

        ConfigReader.init(this);
        // Builds the global request config with these params, a retry count of 1, a timeout value
        // of 30 and the interceptor list.
        ConfigReader.getInstance().setAppKey("zbky1").setChannel("1").setParams(paramsMap).

                // 设置公共重试次数
                                setRetry(1).

                addConfig("INTERCEPTOR", createInterceptors()).

                setTimeout(30).build();

        UserInfoUtil.setProductCode(productCode);

    }

    public WebViewConfigurator getWebAgent() {
        return webAgent;
    }

    public WebJsBridge getWebLoader() {
        return webLoader;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ComponentApplication component : components) {
            if (component != null) {
                component.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (ComponentApplication component : components) {
            if (component != null) {
                component.onLowMemory();
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (ComponentApplication component : components) {
            if (component != null) {
                component.onTrimMemory(level);
            }
        }
    }

    /**
     * Calls within 2000 ms of the last accepted call are ignored and not counted; lastTriggerTime
     * starts at 0, so the first call passes. The first accepted call sets the step to 1. The
     * second sets it to 2 and runs initUmeng, unless the user is logged in, in which case the step
     * jumps to 3. Later calls never reach 2 again. For example, calls at t=0 and t=3000 with no
     * login run initUmeng once, while a call at t=500 is skipped.
     */
    public void checkInitUmeng() {
        //初始化友盟的SDK 在这里是做了防止多次调用
        long current = System.currentTimeMillis();
        if ((current - lastTriggerTime) < 2000) {
            return;
        }
        setLastTriggerTime(System.currentTimeMillis());

        umengInitStep++;
        if (umengInitStep == 2 && SettingsHelper.isLoggedIn()) {
            umengInitStep++;
        }
        if (umengInitStep == 2) {
            // 初始化友盟sdk
            Logger.info("BaseVolleyApplication", "初始化 友盟SDK ");
            initUmeng();
        }
    }

    public void setLastTriggerTime(long lastTriggerTime) {
        this.lastTriggerTime = lastTriggerTime;
    }
}
