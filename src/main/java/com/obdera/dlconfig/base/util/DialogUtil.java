/*
 * Shows and dismisses dialogs only while the activity behind them is alive. Both paths find that
 * activity by unwrapping the dialog's context through ownerOf and ask ActivityUtil.isDestroyed. A
 * null dialog does nothing, and so does a dialog that is already showing (for show) or already
 * hidden (for dismiss).
 */
package com.obdera.dlconfig.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/** Showing and dismissing dialogs safely. */
public class DialogUtil {
    protected DialogUtil() {
    }

    /** Shows the dialog unless its activity is gone. */
    public static void showDialog(Dialog dialog) {
        if (dialog == null || dialog.isShowing() || ActivityUtil.isDestroyed(ownerOf(dialog))) {
            return;
        }
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing() || ActivityUtil.isDestroyed(ownerOf(dialog))) {
            return;
        }
        dialog.dismiss();
    }

    /** Dismisses a dialog given as its interface (a Dialog is checked as above). */
    public static void dismissDialog(android.content.DialogInterface dialog) {
        if (dialog instanceof Dialog) {
            dismissDialog((Dialog) dialog);
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void show(Dialog dialog) {
        showDialog(dialog);
    }

    public static void dismiss(Dialog dialog) {
        dismissDialog(dialog);
    }

    /**
     * Walks down ContextWrapper base contexts until an Activity turns up. With none it returns
     * null, which isDestroyed treats as gone, so a dialog not built on an activity is never shown
     * or dismissed here.
     */
    private static Context ownerOf(Dialog dialog) {
        Context c = dialog.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? c : null;
    }
}
