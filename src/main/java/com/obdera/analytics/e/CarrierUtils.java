package com.obdera.analytics.e;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device helpers of the analytics SDK: the carrier, JSON merging and the overlay permission.
 */
public class CarrierUtils {

    /** The network operator's name, or "" when there is none. */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** Copies every key of source into dest; a key of both takes source's value. */
    public static void mergeJson(JSONObject source, JSONObject dest) throws JSONException {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            dest.put(key, source.get(key));
        }
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
