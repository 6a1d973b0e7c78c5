package com.obdera.businesscommon.widget.indicator.view.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Marks the selected tab of an indicator with a bar of one colour. A height of 0 or less takes the
 * whole height of the tab.
 */
public class SlideBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private final SlideBarStyle.Type type;

    public SlideBar(Context context, int color, int height, SlideBarStyle.Type type) {
        paint.setColor(color);
        this.height = height;
        this.type = type;
    }

    public void draw(Canvas canvas, Rect tab) {
        int h = height <= 0 ? tab.height() : Math.min(height, tab.height());
        int top;
        if (type == SlideBarStyle.Type.TOP) {
            top = tab.top;
        } else if (type == SlideBarStyle.Type.BOTTOM) {
            top = tab.bottom - h;
        } else {
            top = tab.top + (tab.height() - h) / 2;
        }
        canvas.drawRect(tab.left, top, tab.right, top + h, paint);
    }
}
