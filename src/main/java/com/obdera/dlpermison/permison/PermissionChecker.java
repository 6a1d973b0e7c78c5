/*
 * Checks whether any of a set of runtime permissions is denied to the app.
 */
package com.obdera.dlpermison.permison;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Tells whether the app holds permissions.
 */
public class PermissionChecker {
    private final Context context;

    public PermissionChecker(Context context) {
        // The application context is kept so the checker does not hold on to an Activity; the
        // given context is used if there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** True when any of the permissions is not granted. */
    public boolean lacksPermissions(String... permissions) {
        // An empty list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
