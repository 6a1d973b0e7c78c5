package com.obdera.businesscommon.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 小挂件: the progress dialogs that pages show while they wait (not cancelable by a tap outside).
 */
public class WidgetItem {

    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static ProgressDialog createLoadingDialog(Context context, String message) {
        ProgressDialog dialog = createProgressDialog(context, message);
        dialog.setIndeterminate(true);
        return dialog;
    }
}
