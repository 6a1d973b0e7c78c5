/*
 * Base for side panels sized from the physical display: the constructor stores the context, has
 * the subclass build its content, then sets the window size, focus and touch behaviour. Subclasses
 * are shown pinned to the right edge with showAtRight.
 */
package com.pritaren.postgraduate.newliving.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class DisplayPopupWindow extends PopupWindow {
    public Context context;

    public DisplayPopupWindow(Context context) {
        this.context = context;

        // Content is built before sizing, and both run inside this constructor, so subclass fields
        // are not yet assigned when initContentView is called.
        initContentView(context);

        initWindowSize(context);

    }

    public abstract void initContentView(Context context);

    public void initWindowSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        // From KitKat on, the real size including system decoration areas is used; older versions
        // get the size without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }

        // Width is half the longer side and height the shorter side whatever the orientation: a
        // 1080x1920 display gives a panel 960 wide and 1080 tall.
        setWidth(Math.max(point.y, point.x) / 2);
        setHeight(Math.min(point.y, point.x));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("")));
        // With clipping off the window may extend over areas such as the system bars, matching the
        // real-size measurement above.
        setClippingEnabled(false);

    }

    public void showAtRight(View parent) {
        showAtLocation(parent, Gravity.RIGHT, 0, 0);

    }
}
