/*
 * Builds the dialog entirely in the constructor: it drops the title, sets the layout, then places
 * and sizes the window. Subclasses share context and window, and setHeightOnly can change the
 * height afterwards. onTouchEvent catches a press outside the decor view and hands it to the
 * listener instead of the default handling.
 */
package com.obdera.liveplus.gift.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The base of the live room's bottom/centre dialogs: a dialog with the given layout, placed by
 * gravity ("bottom", "top", else centre), full width; a touch outside it goes to the
 * MyoutDialogClick that was set.
 */
public class DialogCustom extends Dialog {
    protected Context context;
    protected Window window;
    private MyoutDialogClick outDialogClick;

    /**
     * Style 0 uses the context's default dialog theme.
     */
    public DialogCustom(Context context, int layoutId, String gravity) {
        this(context, layoutId, gravity, 0);
    }

    public DialogCustom(Context context, int layoutId, String gravity, int style) {
        super(context, style);
        this.context = context;
        // Must come before setContentView, since Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        window = getWindow();
        if (window != null) {
            // Any gravity other than exactly "bottom" or "top", including null, gives centre.
            int g = Gravity.CENTER;
            if ("bottom".equals(gravity)) {
                g = Gravity.BOTTOM;
            } else if ("top".equals(gravity)) {
                g = Gravity.TOP;
            }
            window.setGravity(g);
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width, with height following the content; setHeightOnly can replace the height
            // later.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /** Sets the dialog's height in px, keeping its width. */
    public void setHeightOnly(int height) {
        // Without a window the call does nothing.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = height;
            window.setAttributes(params);
        }
    }

    public void setOutDialogClick(MyoutDialogClick outDialogClick) {
        this.outDialogClick = outDialogClick;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN counts, so one outside tap calls the listener once; returning true
        // keeps super from also handling that press.
        if (outDialogClick != null && event.getAction() == MotionEvent.ACTION_DOWN && isOutside(event)) {
            outDialogClick.myDialogClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutside(MotionEvent event) {
        if (window == null) {
            return false;
        }
        View decor = window.getDecorView();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Coordinates are relative to the decor view, so negatives or values beyond its size lie
        // outside; with a width of 1080, x = 1081 is outside but x = 1080 counts as inside.
        return x < 0 || y < 0 || x > decor.getWidth() || y > decor.getHeight();
    }
}
