/*
 * Picks the gateway address the app talks to and holds switches stored in AppPreferences. The
 * switches cover whether the gateway is open, which URLs bypass it and an optional replacement
 * host. Addresses depend on the settings file, the process name and whether HTTPS is on.
 */
package com.obdera.dlnet;

import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.core.HttpsConfig;
import com.obdera.dlnet.sign.GatewayPathResolver;

public class GatewayConfig {
    /**
     * When true, DoormanInterceptor logs each buffered request and response even if the logger's
     * debug mode is off.
     */
    public static boolean debug = false;

    /**
     * The settings' "gatewayhost" wins; else the host follows DLBaseApplication.processName, and unknown names get the default. The
     * scheme is checked on every call and the result has no trailing slash, unlike getJxjyHost,
     * which ends in "/".
     */
    public static String getGatewayHost() {
        String host = ConfigHolder.getInstance().getProperties().getProperty("gatewayhost");
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        switch (DLBaseApplication.processName) {
            case "@site-a.example":
                host = HttpsConfig.getInstance().isHttps() ? "https://gateway.site-a.example" : "http://gateway.site-a.example";
                break;
            case "@site-b.example":
                host = HttpsConfig.getInstance().isHttps() ? "https://gateway.site-b.example" : "http://gateway.site-b.example";
                break;
            case "@site-c.example":
                host = HttpsConfig.getInstance().isHttps() ? "https://gateway.site-c.example" : "http://gateway.site-c.example";
                break;
            default:
                host = HttpsConfig.getInstance().isHttps() ? "https://gateway.site-e.example" : "http://gateway.site-e.example";
                break;
        }
        return host;
    }

    public static String getJxjyHost() {
        return HttpsConfig.getInstance().isHttps() ? "https://gateway-jxjy.site-d.example/" : "http://gateway-jxjy.site-d.example/";
    }

    public static boolean isMainSiteDomain() {
        // Only the @site-d.example process counts as the main site.
        switch (DLBaseApplication.processName) {
            case "@site-d.example":
                return true;
            default:
                return false;
        }
    }

    public static boolean isGatewayOpen() {
        // Unset counts as open because the default is 1; any other stored value, such as 0, closes
        // it.
        return AppPreferences.getInstance().getString("is_open_gateway", "1").equals("1");
    }

    public static void setGatewayOpen(String isOpen) {
        AppPreferences.getInstance().putString("is_open_gateway", isOpen);
    }

    /** {@link #isGatewayOpen()} under the debug screen's name. */
    public static boolean isOpen() {
        return isGatewayOpen();
    }

    public static void setOpen(String isOpen) {
        setGatewayOpen(isOpen);
    }

    public static boolean isNoGatewayHost(String url) {
        String lastSegment = GatewayPathResolver.getLastPathSegment(url);
        // A URL without a last path segment never bypasses the gateway.
        if (TextUtils.isEmpty(lastSegment)) {
            return false;
        }
        String list = AppPreferences.getInstance().getString("no_gateway_list", "");
        // This is a substring test on the raw list text, so a segment info matches a list
        // containing userinfo.
        if (!TextUtils.isEmpty(list) && list.contains(lastSegment)) {
            return true;
        }
        return false;
    }

    /**
     * 是否设置了替换ip
     *
     * @return
     */
    public static boolean isReplaceHostSet() {
        String replaceHost = getReplaceHost();
        // Only a non-empty replaceHost preference counts as set.
        return (StringUtils.isNotEmpty(replaceHost));
    }

    public static String getReplaceHost() {
        return AppPreferences.getInstance().getString("replaceHost", "");
    }
}
