/*
 * Shows a fixed layout centred over a given view; show opens the popup only when it is hidden.
 */
package com.obdera.dlplayer.base.video.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.obdera.dlplayer.R;
import com.obdera.player.PlayerLog;

public class DoubleSpeedDialog extends BasePlayerDialog {

    public DoubleSpeedDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        rootView = inflater.inflate(R.layout.dlplayer_dialog_double_dialog, null);
    }

    public void show(Object... args) {
        if (args == null) {
            PlayerLog.warn("DoubleSpeedDialog", "show args is null, return!");
            return;
        }
        // args[0] must be a View, otherwise the cast throws a ClassCastException.
        View parent = (View) args[0];
        if (parent == null) {
            PlayerLog.warn("DoubleSpeedDialog", "show parent is null, return!");
            return;
        }
        if (parent != null) {
            int[] location = new int[2];
            // Popup size as measured in BasePlayerDialog's init.
            int w = this.getWidth();
            int h = this.getHeight();
            parent.getLocationOnScreen(location);
            int pw = parent.getWidth();
            int ph = parent.getHeight();
            if (!isShowing()) {
                // Centres the popup on parent. With parent at screen x 0, parent width 1080 and
                // popup width 300, x = 0 + 540 - 150 = 390, and y works the same way with heights.
                // An already-showing popup is not moved.
                showAtLocation(parent, Gravity.NO_GRAVITY,
                        location[0] + pw / 2 - w / 2,
                        location[1] + ph / 2 - h / 2);
            }
        } else {
            if (!isShowing()) {
                showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Re-applies the popup's current state while it is showing, e.g. after the played item
     * changed. A hidden dialog is left alone.
     */
    public void refresh() {
        if (isShowing()) {
            update();
        }
    }
}
