/*
 * Collects identity strings for the app, the device and the signed-in user. It reads them from
 * four places: the configuration properties behind ConfigHolder, the package manager, Android
 * settings and build constants, and the preference file named by the "appname" setting. Every
 * lookup that takes a Context resolves it through ctx, so passing null falls back to the context
 * held by ContextHolder. Lookups that can come up empty return "" or 0 instead of null. Many
 * public methods are aliases of one lookup, and productCode is the only state kept.
 */
package com.obdera.dlconfig.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obdera.dlconfig.app.context.ContextHolder;
import com.obdera.dlconfig.dlutil.crypto.CryptoUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The app's and the device's identity (settings, package, build) and the signed-in user's ids, read from
 * the app's preference file (named by the setting "appname"), where the session is stored at login.
 */
public class UserInfoUtil {
    /**
     * Written only by setProductCode, which maps null to "", so getProductCode never returns null.
     */
    private static String productCode = "";

    protected UserInfoUtil() {
    }

    /**
     * Every context-taking lookup goes through here; the fallback may itself be null, so callers
     * still check the result.
     */
    private static Context ctx(Context context) {
        return context != null ? context : ContextHolder.getContext();
    }

    /**
     * Unknown keys give "" rather than null, so callers can test the result with isEmpty.
     */
    private static String setting(String key) {
        return ConfigHolder.getInstance().getProperties().getProperty(key, "");
    }

    /**
     * Null when there is no context or the "appname" setting is empty, since the file name comes
     * from that setting; sessionValue turns this into "", which reads as signed out.
     */
    private static SharedPreferences session(Context context) {
        Context c = ctx(context);
        String name = setting("appname");
        if (c == null || name.isEmpty()) {
            return null;
        }
        return c.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Before login, or when the file cannot be opened, this yields "" for any key.
     */
    private static String sessionValue(Context context, String key) {
        SharedPreferences prefs = session(context);
        return prefs == null ? "" : prefs.getString(key, "");
    }

    /**
     * Flags 0 asks only for the basic package fields that the version getters read; an unknown
     * package name gives null.
     */
    private static PackageInfo packageInfo(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return null;
        }
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // ---- app ----

    public static String getAppKey(Context context) {
        // Both overloads ignore any context and read the "appkey" setting.
        return setting("appkey");
    }

    public static String getAppKey() {
        return setting("appkey");
    }

    public static String getAppId(Context context) {
        return getPackageName(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A missing package entry or a missing versionName gives "", which the version aliases and
        // getAppVersionTag pass on.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersion() {
        return getVersionName(null);
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersionTag(Context context) {
        // Drops every dot, e.g. "3.2.10" becomes "3210"; no version gives "".
        return getVersionName(context).replace(".", "");
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppName() {
        // Uses only the fallback context; the overload below ignores its argument and calls this
        // one.
        Context c = ctx(null);
        if (c == null) {
            return "";
        }
        ApplicationInfo info = c.getApplicationInfo();
        return String.valueOf(c.getPackageManager().getApplicationLabel(info));
    }

    public static String getAppName(Context context) {
        return getAppName();
    }

    /** The server of the course api (setting "courseapi"). */
    public static String getServerUrl(Context context) {
        return setting("courseapi");
    }

    public static String getUrl(Context context) {
        return getServerUrl(context);
    }

    public static String getPackageName() {
        return getPackageName(null);
    }

    public static String getPackageName(Context context) {
        Context c = ctx(context);
        return c == null ? "" : c.getPackageName();
    }

    /** The channel in the manifest's UMENG_CHANNEL meta-data, or "". */
    public static String getChannel() {
        return getChannelId(null);
    }

    public static String getChannel(Context context) {
        return getChannelId(context);
    }

    public static String getChannelId(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return "";
        }
        try {
            // GET_META_DATA is needed or metaData stays null. Numeric manifest values come back as
            // Integer, hence String.valueOf, e.g. a channel of 1001 becomes "1001"; no bundle or
            // no key gives "".
            ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void setProductCode(String code) {
        productCode = code == null ? "" : code;
    }

    public static String getProductCode() {
        return productCode;
    }

    // ---- user ----

    public static String getUid() {
        // Both String overloads read the "preference_uid" key, this one through the fallback
        // context.
        return sessionValue(null, "preference_uid");
    }

    public static String getUid(Context context) {
        return sessionValue(context, "preference_uid");
    }

    /** The uid as a number (0 when signed out), for callers that compare ids. */
    public static int getUid(Application application) {
        // The cast selects the String overload rather than recursing. A signed-out "" or a
        // non-numeric or out-of-range value throws NumberFormatException and maps to 0, e.g.
        // "40321" gives 40321.
        try {
            return Integer.parseInt(getUid((Context) application));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * getUserId and getLiveId both return the same uid string.
     */
    public static String getUserId(Context context) {
        return getUid(context);
    }

    public static String getLiveId(Context context) {
        return getUid(context);
    }

    public static String getSid(Context context) {
        return sessionValue(context, "sid");
    }

    /** The session token (stored as "token_new" by the token refresh). */
    public static String getAuthorization(Context context) {
        return sessionValue(context, "token_new");
    }

    // ---- device ----

    public static String getMname() {
        return Build.MODEL;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneModel(Context context) {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reads Settings.Secure.ANDROID_ID; the annotation silences the lint warning about hardware
     * ids, and a null from settings becomes "".
     */
    @SuppressLint("HardwareIds")
    public static String readAndroidId(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return "";
        }
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId(Context context) {
        return readAndroidId(context);
    }

    public static String getDeviceId() {
        return readAndroidId(null);
    }

    public static String getDeviceID(Context context) {
        return getDeviceId(context);
    }

    /** The active network's IPv4 address, else the first of an interface that is up and not loopback, or "". */
    public static String getIpAddress(Context context) {
        try {
            // First pass: the active network's link addresses. A missing context or service
            // throws, and no active network gives null link properties; both lead on to the
            // interface scan.
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) ctx(context).getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.LinkProperties link = cm.getLinkProperties(cm.getActiveNetwork());
            for (android.net.LinkAddress address : link == null ? Collections.<android.net.LinkAddress>emptyList() : link.getLinkAddresses()) {
                // IPv6 entries are skipped; the first IPv4 one wins.
                if (address.getAddress() instanceof Inet4Address) {
                    return address.getAddress().getHostAddress();
                }
            }
        } catch (Exception e) {
            // no active network
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no address
        }
        // Reached when neither pass finds an IPv4 address.
        return "";
    }

    public static boolean isTablet(Context context) {
        return DeviceUtil.isPad(ctx(context));
    }

    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetworkName(ctx(context));
    }

    public static String getNetworkName(Context context) {
        return NetworkUtil.getNetworkName(ctx(context));
    }

    public static String getSimOperator(Context context) {
        Context c = ctx(context);
        // No context, no telephony service or a null operator name all give "".
        TelephonyManager tm = c == null ? null : (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** From Android 10 the app keeps its files in its own directory. */
    public static boolean canUseAppFilesDir() {
        // Q is API level 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Text encrypted with the app key, and back. */
    public static String encrypt(String text) {
        // The key is read from settings on every call, so decrypt only reverses text encrypted
        // under the same "appkey" value.
        return CryptoUtil.encrypt(getAppKey(), text);
    }

    public static String decrypt(String text) {
        return CryptoUtil.decrypt(getAppKey(), text);
    }
}
