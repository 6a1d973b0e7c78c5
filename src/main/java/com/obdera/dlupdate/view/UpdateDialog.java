package com.obdera.dlupdate.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A small dialog showing one layout (the wifi and browser questions of the upgrade).
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
        setCanceledOnTouchOutside(false);
    }
}
