/*
 * Shows and dismisses a shared loading dialog through static calls. Each show replaces the single
 * static reference, so dismiss reaches only the most recent dialog, and only while that dialog is
 * still added.
 */
package com.pritaren.postgraduate.app.webbridge;

import androidx.fragment.app.FragmentManager;

import com.pritaren.postgraduate.app.ui.widget.LoadingDialog;

public class LoadingDialogHelper {
    private static LoadingDialog dialog;
    public static void show(FragmentManager manager) {
        show(manager, null, false);
    }

    public static void show(FragmentManager manager, String title, boolean cancelable) {
        // A null manager makes show do nothing and leaves any earlier dialog reference in place.
        if(manager == null){
            return;
        }
        dialog = LoadingDialog.newInstance(title, cancelable);
        dialog.show(manager, LoadingDialog.class.getSimpleName());
    }

    public static void dismiss() {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
        }
    }


}
