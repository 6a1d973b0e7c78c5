/*
 * Holds a wrapped dialog and a created flag that subclasses must set. dismissDialog logs and
 * returns until created is true, and swallows any exception thrown while dismissing.
 * isDialogShowing checks each level for null before asking whether it is shown.
 */
package com.pritaren.postgraduate.app.ui.widget.dialog;

import com.obdera.log.Logger;
import com.timmy.tdialog.TDialog;

public abstract class BaseDialog {

    protected boolean created;
    protected TDialog dialog;

    public void dismissDialog() {
        try {
            if (!created) {
                Logger.print("AccBaseDialog", "必须先调用 create 方法");
                return;
            }
            dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }
}
