package com.obdera.baseui.activity;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.kt.router.RouterConfig;

/**
 * The app's Application base: the static handles that the rest of the code reads (instance, app,
 * application, context, appContext), the site names set by the subclass (configName, siteCode,
 * domain, domainSuffix) and the Volley queue helpers of BaseVolleyApplication.
 */
public abstract class BaseApplication extends BaseVolleyApplication {

    public static BaseApplication instance;
    public static Application app;
    public static Application application;
    public static Context context;
    /** Site name of the app (for example "@cnedu.cn"), beside DLBaseApplication's domainSuffix. */
    public static String domain = "";

    /** Name of the config file, without ".properties". Set by the subclass. */
    public String configName = "";
    /** Site code of the product. Set by the subclass. */
    public String siteCode = "";

    private final RouteManager routeManager = new RouteManager();

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The queue the app's requests go to: the application itself, which hands them to VolleyClient.
     */
    public static BaseApplication getRequestQueue() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        app = this;
        application = this;
        context = this;
        super.onCreate();
    }

    /**
     * Adds the request to the queue under the given tag, so that cancelPendingRequests(tag) can cancel it.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        addToRequestQueueTag(req, tag);
    }

    public void cancelPendingRequests(Object tag) {
        cancelRequests(tag);
    }

    /**
     * The debug switches of the activity stack (showing each Activity's name).
     */
    public com.obdera.businesscommon.DLActivityManager getDebugHelper() {
        return getActivityManager();
    }

    public RouteManager getRouteManager() {
        return routeManager;
    }

    /**
     * Holds the route config the app was set up with (the router itself is initialised by the subclass).
     */
    public static class RouteManager {
        private RouterConfig routeConfig;

        public void setRouteConfig(RouterConfig config) {
            routeConfig = config;
        }

        public RouterConfig getRouteConfig() {
            return routeConfig;
        }
    }
}
