package com.pritaren.postgraduate.app.config;

import com.obdera.kt.router.RouterConfig;

/**
 * Process-wide switches that ModelApplication reads while it sets the process up.
 */
public class GlobalConfig {
    public static boolean useHttps = true;
    public static RouterConfig routeConfig;
    public static String trackUserId = "";
}
