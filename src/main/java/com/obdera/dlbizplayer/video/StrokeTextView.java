/*
 * Draws outlined text. A hidden inner TextView with the same attributes, painted black with
 * FILL_AND_STROKE, is measured, laid out and drawn behind this view's own text. The inner view
 * copies this view's text on each measure. Both views start at a size of 14 sp, and the stroke is
 * 3 px.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.dlbizplayer.R;

public class StrokeTextView extends TextView {
    private TextView innerTextView;
    private TextPaint textPaint;
    private int strokeWidth = 3;// 描边宽度
    private int textSize= 14;

    public StrokeTextView(final Context context) {
        this(context, null);
    }

    public StrokeTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        innerTextView = new TextView(context, attrs, defStyle);
        textPaint = innerTextView.getPaint();
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        innerTextView.setTextColor(getResources().getColor(R.color.player_black));
        innerTextView.setTextSize(textSize);
        setTextSize(textSize);
        innerTextView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        innerTextView.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final CharSequence tt = innerTextView.getText();
        // Text is copied to the inner view here, so a text change shows up as an outline once
        // measure runs.
        if (null == tt || !tt.equals(this.getText())) {
            innerTextView.setText(getText());
            postInvalidate();
        }
        innerTextView.measure(widthMeasureSpec, heightMeasureSpec);// 测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        innerTextView.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Order matters: the black stroked copy is drawn first and the normal text over it, so
        // only the stroke shows around the glyphs.
        innerTextView.draw(canvas);
        super.onDraw(canvas);
    }

    public void setStrokeAndTextSize(int pTextSize, int pStroke) {
        // Updates both views together so the outline stays aligned with the fill. The stroke is in
        // pixels and the sizes are in sp.
        textPaint.setStrokeWidth(pStroke);
        innerTextView.setTextSize(pTextSize);
        this.setTextSize(pTextSize);
    }

}
