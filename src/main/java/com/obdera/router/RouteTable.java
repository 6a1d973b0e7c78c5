package com.obdera.router;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.utils.Consts;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The app's route table: every path and provider that the code asks ARouter for, with the class
 * that answers it. The tree has no @Route annotations, so no annotation processor writes ARouter's
 * index classes; ARouter$$Root$$app, ARouter$$Group$$app and ARouter$$Providers$$app (package
 * com.alibaba.android.arouter.routes) hand this table to ARouter in their place.
 *
 * ARouter finds its index classes by scanning the APK's dex files, which finds nothing where there
 * is no APK (the JVM tests). prepare() therefore writes the index class names into ARouter's own
 * cache of that scan, for the app's current version, so that ARouter.init reads them from there.
 * Router.init calls it before ARouter.init.
 */
public class RouteTable {
    static final String ROUTES = Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + Consts.SDK_NAME + Consts.SEPARATOR;
    public static final String[] INDEX_CLASSES = {
            ROUTES + Consts.SUFFIX_ROOT + Consts.SEPARATOR + "app",
            ROUTES + Consts.SUFFIX_PROVIDERS + Consts.SEPARATOR + "app",
            ROUTES + Consts.SUFFIX_ROOT + Consts.SEPARATOR + "arouterapi",
            ROUTES + Consts.SUFFIX_PROVIDERS + Consts.SEPARATOR + "arouterapi"};

    /** path -> class name */
    private static final Map<String, String> ACTIVITIES = new LinkedHashMap<>();
    /** path -> provider class name */
    private static final Map<String, String> PROVIDERS = new LinkedHashMap<>();
    /** provider interface -> path */
    private static final Map<String, String> PROVIDER_TYPES = new LinkedHashMap<>();

    static {
        String login = "com.obdera.dllogin.ui.";
        String app = "com.pritaren.postgraduate.";
        ACTIVITIES.put("/Main/MainActivity", app + "app.ui.MainActivity");
        for (String name : new String[]{"LoginEntryActivity", "AlterPhoneActivity", "BindingPhoneActivity",
                "PswEditVerificationAct", "PswEditVerificationOtherAct", "SafeSettingWeChatActivity"}) {
            ACTIVITIES.put("/login/" + name, login + name);
        }
        ACTIVITIES.put("/accmobile/ChatWebActivity", app + "shopping.activities.ChatWebActivity");
        ACTIVITIES.put("/accmobile/PubH5DetailAcitivty", app + "home.activities.PubH5DetailAcitivty");
        ACTIVITIES.put("/account/ConfirmMessageActivity", app + "personal.activity.ConfirmMessageActivity");
        ACTIVITIES.put("/order/MyOrderListActivity", app + "shopping.activities.MyOrderListActivity");
        ACTIVITIES.put("/message/NewJMessageListActivity", app + "jpush.NewJMessageListActivity");
        ACTIVITIES.put("/message/NewMessageActivity", app + "message.ui.activities.NewMessageActivity");

        String provider = "com.obdera.dllogin.provider.";
        String loginApi = "com.obdera.router.login.provider.";
        provider("/login/loginLifecycle", provider + "LoginLifecycleProviderImpl", loginApi + "ILoginLifecycleProvider");
        provider("/loginProvider/autoLoginProvider", provider + "AutoLoginProviderImpl", loginApi + "IAutoLoginProvider");
        provider("/loginProvider/flashSDKUtilProvider", provider + "LoginFlashSdkProviderImpl", loginApi + "ILoginFlashSDKProvider");
        provider("/loginProvider/loginOutProvider", provider + "LoginOutProviderImpl", loginApi + "ILoginOutProvider");
        provider("/loginProvider/LoginAnalysisProvider", provider + "LoginAnalysisProviderImpl", loginApi + "ILoginAnalysisProvider");
        provider("/loginProvider/LoginIdetifyProvider", provider + "LoginIdentifyProviderImpl", loginApi + "ILoginIdetifyProvider");
        provider("/loginProvider/HandleWatchDogProvider", provider + "HandleWatchDogProviderImpl", loginApi + "IHandleWatchDogProvider");
        provider("/loginProvider/LoginSidProvider", provider + "LoginSidProviderImpl", loginApi + "ILoginSIDProvider");
        provider("/loginProvider/BindWXProvider", provider + "BindWXProviderImpl", loginApi + "IBindWXProvider");
        provider("/loginProvider/LoginCmbTokenProvider", provider + "LoginCmbTokenProviderImpl", loginApi + "ILoginCmbTokenProvider");
        provider("/loginProvider/LoginSmsProvider", provider + "LoginSmsProviderImpl", loginApi + "ILoginSmsProvider");
        provider("/loginProvider/LoginWechatProvider", provider + "LoginWechatProviderImpl", loginApi + "ILoginWechatProvider");
        provider("/web/nativeNotifyJs", app + "provider.webjs.NativeNotifyJsProviderImpl",
                "com.obdera.router.web.provider.INativeNotifyJsProvider");
        provider("/miniProgram/webOpenMiniProgram", app + "provider.miniprogram.MiniProgramProviderImpl",
                "com.obdera.router.share.provider.miniprogram.IMiniProgramProvider");
        provider("/mainProvider/modelApplication", app + "provider.ModelApplicationProviderImpl",
                "com.obdera.router.main.provider.IModelApplicationProvider");
        provider("/mainProvider/chooseCourseJump", app + "mall.jump.MallH5Jumper",
                "com.obdera.router.main.provider.IChooseCourseJumpProvider");
        provider("/shopProvider/shopCartHelper", app + "provider.shopcart.ShopCartHelperServiceImpl",
                "com.obdera.seckillprize.router.ShopCartHelperService");
        provider("/routerService/json", "com.obdera.kt.router.serialization.GsonSerializationService",
                "com.alibaba.android.arouter.facade.service.SerializationService");
    }

    private static void provider(String path, String className, String type) {
        PROVIDERS.put(path, className);
        PROVIDER_TYPES.put(type, path);
    }

    static String group(String path) {
        return path.substring(1, path.indexOf('/', 1));
    }

    /** group name -> group index class, for every group of the table. */
    public static void loadGroups(Map<String, Class<? extends IRouteGroup>> groups, Class<? extends IRouteGroup> groupClass) {
        for (String path : ACTIVITIES.keySet()) {
            groups.put(group(path), groupClass);
        }
        for (String path : PROVIDERS.keySet()) {
            groups.put(group(path), groupClass);
        }
    }

    /** Every route whose class is in the build. */
    public static void loadRoutes(Map<String, RouteMeta> routes) {
        for (Map.Entry<String, String> e : ACTIVITIES.entrySet()) {
            put(routes, RouteType.ACTIVITY, e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : PROVIDERS.entrySet()) {
            put(routes, RouteType.PROVIDER, e.getKey(), e.getValue());
        }
    }

    /** provider interface -> its route, for lookups by type (Router.getService). */
    public static void loadProviders(Map<String, RouteMeta> providers) {
        for (Map.Entry<String, String> e : PROVIDER_TYPES.entrySet()) {
            put(providers, RouteType.PROVIDER, e.getValue(), PROVIDERS.get(e.getValue()), e.getKey());
        }
    }

    private static void put(Map<String, RouteMeta> map, RouteType type, String path, String className) {
        put(map, type, path, className, path);
    }

    private static void put(Map<String, RouteMeta> map, RouteType type, String path, String className, String key) {
        try {
            Class<?> destination = Class.forName(className);
            map.put(key, RouteMeta.build(type, destination, path, group(path), null, -1, Integer.MIN_VALUE));
        } catch (ClassNotFoundException e) {
            // A class that is not in this build has no route.
        }
    }

    /**
     * Puts the index classes into ARouter's cache of its dex scan for the app's current version, so
     * that ARouter.init (when not in debug mode) loads this table.
     */
    public static void prepare(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        Set<String> names = new HashSet<>();
        for (String name : INDEX_CLASSES) {
            names.add(name);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, names)
                .putInt(Consts.LAST_VERSION_CODE, info.versionCode);
        editor.putString(Consts.LAST_VERSION_NAME, info.versionName);
        editor.commit();
    }
}
