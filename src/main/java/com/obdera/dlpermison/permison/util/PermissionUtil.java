/*
 * Reports whether the app currently holds one runtime permission by comparing
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED.
 */
package com.obdera.dlpermison.permison.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Single permission checks.
 */
public class PermissionUtil {
    public static boolean isGranted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
