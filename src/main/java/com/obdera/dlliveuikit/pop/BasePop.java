/*
 * Base for a PopupWindow that covers a screen-sized area and is shown at the right edge of a
 * parent. The constructor calls the subclass's initView before setPopConfig, so the content exists
 * before size and style are applied. setPopConfig can be called again with true to resize for
 * portrait.
 */
package com.obdera.dlliveuikit.pop;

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

import com.obdera.uikit.res.R;

/**
 * @ClassName : BasePop
 * @Description : 右侧pop的基类
 */
public abstract class BasePop extends PopupWindow {

    public Context mContext;


    public BasePop(Context context) {
        mContext = context;
        initView(context);
        setPopConfig(context,false);
    }

    public abstract void initView(Context context);

    /**
     * Sizes come from two sources: DisplayMetrics.widthPixels, and the display's real size
     * (getRealSize from KitKat on, which counts system bars; getSize before). In landscape the two
     * are crossed: with point.y 2340 and widthPixels 1080 the pop is 2340 wide and 1080 tall.
     */
    public void setPopConfig(Context context,boolean isPortrait){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            display.getRealSize(point);
        }
        else {
            display.getSize(point);
        }

        int popW ;
        int popH ;
        if (isPortrait){
            popW = dm.widthPixels;
            popH = point.y;
        }
        else {
            popW = point.y;
            popH = dm.widthPixels;
        }

        setWidth(popW);
        setHeight(popH);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7e000000")));
        // The translucent background lets the area behind show through, and with clipping off the
        // pop may extend past the screen edges.
        setClippingEnabled(false);
        setAnimationStyle(R.style.pop_animation_promote);
    }

    /**
     * @Description : 显示在右侧
     */
    public void show(View parent) {
        // Gravity.RIGHT with zero offsets pins the pop to the right edge of the window that holds
        // parent.
        showAtLocation(parent, Gravity.RIGHT, 0, 0);
    }
}
