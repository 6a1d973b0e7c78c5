/*
 * Tells whether any of a set of runtime permissions is still denied, checking them in order
 * through ContextCompat against the application context.
 */
package cdel.com.imcommonuilib.permison;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 检查当前app是否有当前权限
 */

public class PermissionChecker {
    private final Context appContext;

    PermissionChecker(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Returns true at the first denied permission; an empty array yields false, which callers read
     * as nothing to request.
     */
    boolean anyMissing(String... permissions) {
        for (String permission : permissions) {
            if (isDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean isDenied(String permission) {
        return ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
