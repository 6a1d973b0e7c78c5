/*
 * Reports whether the app may draw over other apps, picking the check by platform level. From M it
 * asks Settings.canDrawOverlays. From KitKat up to M it queries app ops by reflection. Below
 * KitKat it answers true without checking.
 */
package com.obdera.accmobile.httpcapture.widget.a;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

public class OverlayPermission {
    /**
     * return true if okay to draw on top of apps
     *
     * @param context context to use
     * @return true if okay to draw on top of apps
     */
    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkAppOpsOverlay(context);
        }

        // Below KitKat no check exists, so the answer is always true.
        return true;
    }

    /**
     * Returns false unless the reflective checkOp call succeeds and yields MODE_ALLOWED. A missing
     * method, a failed invoke or a null result throws, the empty catch swallows it, and the result
     * stays false.
     */
    static boolean checkAppOpsOverlay(Context context) {
        boolean result = false;

        try {
            AppOpsManager appOpsManager =
                    (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Binder.getCallingUid returns this process's own uid when it is not inside a binder
            // call, so outside one the query is about this app.
            Integer modeInteger =
                    (Integer)
                            AppOpsManager.class
                                    .getMethod("checkOp", int.class, int.class, String.class)
                                    .invoke(
                                            appOpsManager,
                                            24, // AppOpsManager.OP_SYSTEM_ALERT_WINDOW
                                            Binder.getCallingUid(),
                                            context.getApplicationContext().getPackageName());
            result = modeInteger.intValue() == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
        }

        return result;
    }
}
