/*
 * Paints a horizontal progress bar: a thin rectangle in the reached color, the percentage text
 * right after it, then the rest of the track in the unreached color. The setters keep progress in
 * 0..max and max above zero, then call invalidate so onDraw repaints from the fields.
 */
package com.obdera.dlupdate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat progress bar with the percentage written at the end of the reached part.
 */
public class NumberProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;
    private int reachedBarColor = 0xFFFF7A2F;
    private int unreachedBarColor = 0xFFCCCCCC;
    private int progressTextColor = 0xFFFF7A2F;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 12 sp in pixels, e.g. 24 px at a scaledDensity of 2.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // With max 100, 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setReachedBarColor(int color) {
        reachedBarColor = color;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        progressTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress * 100 / max + "%";
        float textWidth = paint.measureText(text);
        float barHeight = getResources().getDisplayMetrics().density * 2;
        float centerY = getHeight() / 2f;
        // The text width is taken off so the text still fits at full progress.
        float available = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        // E.g. width 300, no padding and text 30 give an available width of 270, so progress 50 of
        // 100 ends the bar at 135.
        float reachedEnd = getPaddingLeft() + available * progress / max;
        paint.setColor(reachedBarColor);
        canvas.drawRect(getPaddingLeft(), centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, paint);
        paint.setColor(progressTextColor);
        // Shifts the baseline so the glyphs sit centred on the bar's line.
        canvas.drawText(text, reachedEnd, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(unreachedBarColor);
        canvas.drawRect(reachedEnd + textWidth, centerY - barHeight / 2, getWidth() - getPaddingRight(),
                centerY + barHeight / 2, paint);
    }
}
