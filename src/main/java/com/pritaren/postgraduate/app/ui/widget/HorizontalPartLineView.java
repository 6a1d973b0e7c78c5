/*
 * Draws one dashed line through the middle of the view, either across it or down it. Dash length,
 * gap, thickness, color and orientation come from the DividerView styleable attributes, with
 * fallbacks of 5, 5 and 3 px, black and horizontal. All of these are baked into a single Paint in
 * the constructor, and only the color can be changed afterwards.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pritaren.postgraduate.R;

public class HorizontalPartLineView extends View {
    private Paint paint;

    /**
     * Compared with the dividerOrientation attribute; any value other than HORIZONTAL draws a
     * vertical line.
     */
    public static int HORIZONTAL = 0;
    public static int VERTICAL = 1;
    private int orientation;

    public HorizontalPartLineView(Context context) {
        this(context, null);
    }

    public HorizontalPartLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int lineWidth = 5;
        int spaceWidth = 5;
        int lineHeight = 3;
        int lineColor = Color.BLACK;
        // 读取自定义属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DividerView, 0, 0);
        // The TypedArray is recycled in finally, so it is released even if reading an attribute
        // throws.
        try {
            lineWidth = typedArray.getDimensionPixelSize(R.styleable.DividerView_dashLength, lineWidth);
            spaceWidth = typedArray.getDimensionPixelSize(R.styleable.DividerView_dashSpace, spaceWidth);
            lineHeight = typedArray.getDimensionPixelSize(R.styleable.DividerView_dashThickness, lineHeight);
            lineColor = typedArray.getColor(R.styleable.DividerView_dividerColor, lineColor);
            orientation = typedArray.getInt(R.styleable.DividerView_dividerOrientation, HORIZONTAL);
        } finally {
            typedArray.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(lineColor);// 颜色
        paint.setStyle(Paint.Style.STROKE);// 空心
        paint.setStrokeWidth(lineHeight);// 宽度
        // 线宽,间隔
        paint.setPathEffect(new DashPathEffect(new float[]{lineWidth, spaceWidth}, 0));
    }

    /**
     * 设置背景颜色
     */
    public void setBgColor(int color) {
        // Changes the dash color of the paint, and invalidate makes the view redraw with it.
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line sits at half the height, for example y = 10 px in a 20 px tall view, and spans
        // the full width; the stroke is centred on that line.
        if (orientation == HORIZONTAL) {
            float y = this.getHeight() * 0.5f;
            canvas.drawLine(0, y, this.getWidth(), y, paint);
        } else {
            float x = this.getWidth() * 0.5f;
            canvas.drawLine(x, 0, x, this.getHeight(), paint);
        }
    }

}
