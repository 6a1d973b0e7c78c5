/*
 * Draws a grey full ring and, over it, an orange arc that starts at the top and sweeps
 * progress/max of a full turn. The setters clamp their input and request a redraw, and onDraw
 * works out the stroke and bounds again from the current size on every pass.
 */
package com.pritaren.postgraduate.personal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0..max).
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private int ringColor = Color.parseColor("#E5E5E5");
    private int progressColor = Color.parseColor("#FF7A2F");

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public synchronized void setProgress(int progress) {
        // Clamped into 0..max using the max in force at this call; postInvalidate lets this be
        // called from any thread.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setMax(int max) {
        // Zero or a negative value falls back to 100, so the division in onDraw never divides by
        // zero.
        this.max = max > 0 ? max : 100;
        postInvalidate();
    }

    public int getMax() {
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side, with a 2 px floor: a 240×240 view gets a
        // stroke of 20.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the whole stroke inside the view's bounds.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(ringColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(progressColor);
        // -90 degrees is the top. Progress 30 of 100 sweeps 108 degrees clockwise, and the float
        // math keeps any fractional part.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
