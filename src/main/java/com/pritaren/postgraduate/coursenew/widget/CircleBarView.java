/*
 * Draws a grey full ring and, over it, a blue arc for the share of progressNum out of maxNum. Each
 * setter stores its value and triggers a redraw, so the two can be set in either order.
 */
package com.pritaren.postgraduate.coursenew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Today's study time as a ring: the filled arc is the share of the daily target reached.
 */
public class CircleBarView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long maxNum;
    private long progressNum;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6dp stroke, converted to pixels with the screen density.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setMaxNum(long maxNum) {
        this.maxNum = maxNum;
        invalidate();
    }

    public void setProgressNum(long progressNum) {
        this.progressNum = progressNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        // The ring is inset by half the stroke width, so the stroke is drawn inside the view's
        // edges instead of being cut off.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // While maxNum is 0 or less, only the track is drawn, which also avoids a division by
        // zero.
        if (maxNum > 0) {
            // For example, max 60 and progress 15 give a 90 degree sweep. A progress above max is
            // capped at a full ring, and the arc starts at the top (-90) and runs clockwise.
            float sweep = 360f * Math.min(progressNum, maxNum) / maxNum;
            canvas.drawArc(bounds, -90, sweep, false, progressPaint);
        }
    }
}
