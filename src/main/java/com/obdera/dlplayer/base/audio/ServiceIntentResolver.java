/*
 * Limits an action-only service intent to this app's package and asks PackageManager which
 * services match it. It returns a copy that names the single match by component, or null.
 */
package com.obdera.dlplayer.base.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Turns an implicit service intent (an action) into an explicit one for the app's own service.
 */
public class ServiceIntentResolver {

    public static Intent toExplicitIntent(Context context, Intent implicitIntent) {
        // This changes the caller's intent: its package is set even when the method returns null.
        implicitIntent.setPackage(context.getPackageName());
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        // Zero matches or more than one both return null. The caller must handle that before
        // starting or binding a service.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        // The copy keeps the action and extras, and the component makes it explicit.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name));
        return explicitIntent;
    }
}
