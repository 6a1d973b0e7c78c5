/*
 * Stand-in for the union-id SDK (com.message.sync.client.UnionIdClient), which shares one device id
 * among a maker's apps. Here the id is made once on this device and kept in the app's own preferences.
 */
package com.message.sync.client;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UnionIdClient {
    private static final String FILE = "union_id_client";
    private static final String KEY = "unionidValue";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The device's union id, made on the first call. */
    public static synchronized String getUnionId(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }

    /** A value kept under key, or null. */
    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, null);
    }
}
