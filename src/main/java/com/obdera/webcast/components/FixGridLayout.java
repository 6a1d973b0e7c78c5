/*
 * FixGridLayout measures every child to exactly one cell and fills rows left to right, starting a
 * new row when the column count is reached. The column count comes from the set width, or from the
 * parent's width when none is set, and both measuring and layout use the same rule so they agree.
 */
package com.obdera.webcast.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays its children out in rows of fixed-size cells, as many to a row as the set width holds. */
public class FixGridLayout extends ViewGroup {
    private int mCellWidth;
    private int mCellHeight;
    /**
     * A positive width overrides the width given by the parent.
     */
    private int width;

    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmCellWidth(int cellWidth) {
        mCellWidth = cellWidth;
        requestLayout();
    }

    public void setmCellHeight(int cellHeight) {
        mCellHeight = cellHeight;
        requestLayout();
    }

    public void setWidth(int width) {
        this.width = width;
        requestLayout();
    }

    private int columns(int available) {
        // Whole cells per row, at least one: 500 wide with 120-wide cells gives 4; a cell width of
        // 0 or less gives 1.
        return mCellWidth <= 0 ? 1 : Math.max(1, available / mCellWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = width > 0 ? width : MeasureSpec.getSize(widthMeasureSpec);
        int cellSpecW = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY);
        int cellSpecH = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpecW, cellSpecH);
        }
        // Rounds up: 9 children in 4 columns need 3 rows; the height is rows times cell height
        // whatever the height spec says.
        int rows = (getChildCount() + columns(available) - 1) / columns(available);
        setMeasuredDimension(resolveSize(available, widthMeasureSpec), rows * mCellHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns(width > 0 ? width : r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child 5 in 4 columns lands in column 1, row 1, at (cellWidth, cellHeight).
            int x = (i % cols) * mCellWidth;
            int y = (i / cols) * mCellHeight;
            child.layout(x, y, x + mCellWidth, y + mCellHeight);
        }
    }
}
