/*
 * Reads the active network from ConnectivityManager and reduces it to a yes/no, a type code or a
 * short name. All of these go through the private activeInfo lookup and count a network only when
 * it is connected. A null context or a missing service reads as no network. The class also keeps a
 * one-time flag in shared preferences that turns false after its first read.
 */
package com.obdera.dlconfig.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state from the ConnectivityManager. */
public class NetworkUtil {
    /**
     * Returned when nothing is connected; it lies outside ConnectivityManager's non-negative
     * TYPE_* values, so it can't be mistaken for a real type.
     */
    public static final int TYPE_NONE = -1;

    protected NetworkUtil() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the system service is missing or there is no active network; every public
        // check treats that as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean detectAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // A Wi-Fi network that is known but not yet connected still answers false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The active network's type (ConnectivityManager.TYPE_*), or {@link #TYPE_NONE}. */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that exists but is still connecting reports TYPE_NONE, the same as having no
        // network.
        return info != null && info.isConnected() ? info.getType() : TYPE_NONE;
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkName(Context context) {
        int type = getNetworkType(context);
        if (type == TYPE_NONE) {
            return "none";
        }
        // Any connected type other than TYPE_WIFI, ethernet included, is named "mobile".
        return type == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** True the first time it is asked in this installation. */
    public static boolean isFirstLaunch(Context context) {
        // Unlike the other methods, this one needs a non-null context. The flag lives in the
        // private "network_util" preferences file and reads as true until it is first written.
        SharedPreferences prefs = context.getSharedPreferences("network_util", Context.MODE_PRIVATE);
        boolean first = prefs.getBoolean("first_launch", true);
        if (first) {
            // apply() saves in the background, but the in-memory value changes at once, so a
            // second call in the same process already returns false.
            prefs.edit().putBoolean("first_launch", false).apply();
        }
        return first;
    }
}
