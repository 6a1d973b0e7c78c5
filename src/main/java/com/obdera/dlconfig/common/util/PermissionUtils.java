/*
 * Checks whether one permission is granted to the app, through ContextCompat so it also works
 * below API 23.
 */
package com.obdera.dlconfig.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Granted permissions. */
public class PermissionUtils {
    protected PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
