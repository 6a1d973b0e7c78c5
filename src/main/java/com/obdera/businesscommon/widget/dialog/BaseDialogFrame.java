package com.obdera.businesscommon.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's own dialogs: no title, a clear window background, and a window whose width and
 * gravity the subclass sets (usually in onCreate) with setWindowLayout / setWidthAndGravity. A tap
 * outside cancels the dialog unless the subclass turns that off.
 */
public class BaseDialogFrame extends Dialog {

    public BaseDialogFrame(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void setWindowLayout(int width, int gravity) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    protected void setWidthAndGravity(int width, int gravity) {
        setWindowLayout(width, gravity);
    }
}
