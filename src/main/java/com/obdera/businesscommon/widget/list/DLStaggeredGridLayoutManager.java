/*
 * A StaggeredGridLayoutManager, created only from XML attributes, whose layout pass catches an
 * IndexOutOfBoundsException instead of letting it reach the caller.
 */
package com.obdera.businesscommon.widget.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * StaggeredGridLayoutManager that survives a layout pass over data changed without notification (see
 * DLLinearLayoutManager).
 */
public class DLStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public DLStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The stack trace is printed and the pass is abandoned; exceptions of other types
            // still propagate to the caller.
            e.printStackTrace();
        }
    }
}
