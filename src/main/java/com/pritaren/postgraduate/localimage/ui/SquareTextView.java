/*
 * Text view that is always measured as a square, reusing its width as height, and that sets a
 * fixed pixel text size once it has both a width and some text.
 */
package com.pritaren.postgraduate.localimage.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.pritaren.postgraduate.R;

/**
 * 正方形TextView
 */
public class SquareTextView extends TextView {

    public SquareTextView(Context context) {
        this(context, null);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        // The two-argument constructor applies the theme attribute SquareTextView as the default
        // style.
        this(context, attrs, R.attr.SquareTextView);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }

    /**
     * 更新文字大小
     */
    private void updateTextSize(String content, int viewWidth) {
        // Leaves the size untouched before layout (width 0) or for empty text; otherwise it sets
        // 20 pixels whatever the width or content.
        if (viewWidth <= 0 || content == null || content.length() == 0) {
            return;
        }
        int textSize = 20;

        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        updateTextSize(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Re-applies the size only when the width changes, which covers text set before the first
        // layout, when getWidth still returned 0.
        if (w != oldw) {
            updateTextSize(getText().toString(), w);
        }
    }
}
