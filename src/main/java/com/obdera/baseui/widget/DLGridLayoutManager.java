/*
 * Deprecated alias of the businesscommon DLGridLayoutManager; its three constructors forward the
 * XML form (attributes, style attribute and style resource) and the span-count forms, with
 * optional orientation and reverse flag, unchanged to the parent.
 */
package com.obdera.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class DLGridLayoutManager extends com.obdera.businesscommon.widget.list.DLGridLayoutManager {

    public DLGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DLGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public DLGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
