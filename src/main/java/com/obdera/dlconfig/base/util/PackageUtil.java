/*
 * Looks up the running app's own PackageInfo, with no extra flags.
 */
package com.obdera.dlconfig.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The app package. */
public class PackageUtil {
    protected PackageUtil() {
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // No package is installed under that name, so callers get null.
            return null;
        }
    }
}
