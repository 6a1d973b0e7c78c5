/*
 * Reads the active network from ConnectivityManager and gives either its type as a label or only
 * whether it is connected. A missing service, no active network and a network that is not
 * connected all count as "NONE" or unavailable.
 */
package com.obdera.analytics.e;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network state the analytics events carry ($network_type) and that gates their upload.
 */
public class NetworkUtils {

    /** "WIFI", "MOBILE", another connected type's name, or "NONE". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Covers both no default network and one that is still connecting.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            default:
                // Any other type reports the platform's own type name.
                return info.getTypeName();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service gives null, which callers treat as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
