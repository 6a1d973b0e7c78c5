/*
 * Base for screen-sized side popups. The constructor stores the context, lets the subclass build
 * content in init, then applies size and styling through applySize, which subclasses may override.
 * showAt pins the popup to the right edge.
 */
package com.obdera.dlplayer.base.video.dialog;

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

import com.obdera.dlplayer.R;

public abstract class ScreenPopupDialog extends PopupWindow {

    /**
     * The context
     */
    public Context context;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public abstract void init(Context context);

    public ScreenPopupDialog(Context context) {
        this.context = context;
        // init runs before any subclass constructor body or field initializer, so subclass state
        // set there can be reset afterwards.
        init(context);
        applySize(context, false);
    }

    public void showAt(View parent) {
        showAtLocation(parent, Gravity.RIGHT, 0, 0);
    }

    /**
     * 按屏幕尺寸设置弹窗大小与样式
     *
     * @param context 上下文
     * @param isFull  为 true 时宽取屏幕宽度、高取屏幕实际高度，否则两者互换
     */
    public void applySize(Context context, boolean isFull) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        Display display = wm.getDefaultDisplay();
        Point realSize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The real size includes system decorations, while on older versions getSize gives the
            // usable size instead.
            display.getRealSize(realSize);
        } else {
            display.getSize(realSize);
        }
        int dialogWidth = 0, dialogHeight = 0;
        if (isFull) {
            dialogWidth = outMetrics.widthPixels;
            dialogHeight = realSize.y;
        } else {
            // Swapped case: with widthPixels 1080 and a real height of 2340, the popup is 2340
            // wide and 1080 tall.
            dialogWidth = realSize.y;
            dialogHeight = outMetrics.widthPixels;
        }
        this.setWidth(dialogWidth);
        this.setHeight(dialogHeight);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Semi-transparent black backdrop; disabling clipping lets the popup extend past the
        // screen bounds.
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));
        this.setClippingEnabled(false);
        this.setAnimationStyle(R.style.dlplayer_animation_promote);
    }
}
