/*
 * Routes every message through one private show method, which builds a plain alert whose OK button
 * only dismisses it. The two fixed messages are string resources read from the given activity.
 */
package com.obdera.businesscommonui.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.obdera.businesscommon.R;

/**
 * The answers shown after a profile change: a given message, or one of two fixed ones.
 */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void showMessageDialog(Activity activity, String message) {
        show(activity, message);
    }

    public void showAlternateDialog(Activity activity) {
        show(activity, activity.getString(R.string.baseui_profile_submitted));
    }

    public void showDefaultDialog(Activity activity) {
        show(activity, activity.getString(R.string.baseui_profile_modified));
    }

    private void show(Activity activity, String message) {
        // A dialog needs a live window to attach to, so nothing is shown for a null or finishing
        // activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
