/*
 * Starts a permission request. When nothing is missing it reports through the callback at once;
 * otherwise it hands the permissions to PermissionsActivity, which later calls notifyResult. The
 * callback sits in a static field, so each request replaces the one before it.
 */
package cdel.com.imcommonuilib.permison;

import android.app.Activity;

import cdel.com.imcommonuilib.permison.callback.PermissionCallback;

/**
 * 权限申请
 */

public class PermissionRequester {
    private static PermissionCallback callback;
    private static int requestCode = 101;
    static PermissionChecker checker;

    public static void request(Activity activity,PermissionCallback permissionCallback, String... permission) {
        callback = permissionCallback;
        checker = new PermissionChecker(activity);
        // A null permission array skips the check and counts as granted.
        if (permission != null && checker.anyMissing(permission)) {
            PermissionsActivity.start(activity, requestCode, permission);
        } else {
            notifyResult(true);
        }
    }


    static void notifyResult(boolean isGranted) {
        if (isGranted && callback != null) {
            callback.onGranted();
            return;
        }
        if (!isGranted && callback != null) {
            callback.onDenied();
        }
    }
}
