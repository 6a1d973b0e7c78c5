/*
 * A seek bar fixed at twelve steps that draws text labels under its track. setScales stores the
 * labels and the progress of the first one, then invalidates. onDraw places each label at a
 * progress spread from that first value up to the max, mapped across the width inside the padding.
 * The constructor enlarges the bottom padding so the labels have room below the track.
 */
package com.pritaren.postgraduate.coursenew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The study-target bar: twelve half-hour steps (max 12, i.e. 6 hours), with scale labels drawn
 * under the track, the first at the given progress and the rest spread evenly up to the end.
 */
public class ScaleSeekBar extends AppCompatSeekBar {
    private static final int STEPS = 12;

    private final List<String> scales = new ArrayList<>();
    private int firstProgress;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float labelHeight;

    public ScaleSeekBar(Context context) {
        this(context, null);
    }

    public ScaleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(STEPS);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        labelHeight = textPaint.getFontSpacing();
        // Adds one and a half lines of label height under the track. onDraw sets the text baseline
        // half a line above the bottom edge, inside that room.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) (labelHeight * 1.5f));
    }

    /** The labels to show, the first one at progress firstProgress. */
    public void setScales(List<String> labels, int firstProgress) {
        scales.clear();
        if (labels != null) {
            scales.addAll(labels);
        }
        this.firstProgress = firstProgress;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = scales.size();
        // With no labels only the bar is drawn, and a max of zero would otherwise be a divisor in
        // the x position.
        if (n == 0 || getMax() <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float y = getHeight() - labelHeight * 0.5f;
        for (int i = 0; i < n; i++) {
            // Example: with firstProgress 2, max 12 and three labels, the labels land at 2, 7 and
            // 12; a single label sits at firstProgress.
            float progress = n == 1 ? firstProgress : firstProgress + (getMax() - firstProgress) * (float) i / (n - 1);
            canvas.drawText(scales.get(i), left + width * progress / getMax(), y, textPaint);
        }
    }
}
