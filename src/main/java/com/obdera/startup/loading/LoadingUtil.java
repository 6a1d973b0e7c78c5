/*
 * Keeps at most one progress dialog per activity in a weak-keyed map, so an entry goes away once
 * its activity is collected. Showing reuses the activity's dialog and only updates the message
 * when the dialog is already on screen. Dismissing removes the entry and closes the dialog.
 */
package com.obdera.startup.loading;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.Map;
import java.util.WeakHashMap;

/** A loading spinner per activity. */
public class LoadingUtil {
    private static final Map<Activity, ProgressDialog> dialogs = new WeakHashMap<>();

    protected LoadingUtil() {
    }

    /** Shows a spinner with the message over the activity. */
    @SuppressWarnings("deprecation")
    public static void showLoading(Activity activity, String message) {
        // A finishing activity can no longer show a window, so no dialog is created or shown for
        // it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = dialogs.get(activity);
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(true);
            dialogs.put(activity, dialog);
        }
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissLoading(Activity activity) {
        // The entry is removed even when the dialog is not showing, so the next showLoading for
        // this activity builds a fresh dialog.
        ProgressDialog dialog = dialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // Called after onDestroy: the window already went with the activity.
            }
        }
    }

    public static void hideSoftInput(Activity activity) {
        com.obdera.dlconfig.common.util.EditTextUtil.hideSoftInput(activity);
    }
}
