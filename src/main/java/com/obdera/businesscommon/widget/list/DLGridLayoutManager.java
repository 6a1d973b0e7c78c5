/*
 * A GridLayoutManager whose layout pass catches an IndexOutOfBoundsException instead of letting it
 * reach the caller; its constructors only forward to GridLayoutManager.
 */
package com.obdera.businesscommon.widget.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that survives a layout pass over data changed without notification (see
 * DLLinearLayoutManager).
 */
public class DLGridLayoutManager extends GridLayoutManager {
    public DLGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DLGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public DLGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
