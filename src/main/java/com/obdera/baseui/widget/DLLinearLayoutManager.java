/*
 * Deprecated alias of the businesscommon DLLinearLayoutManager; its constructors forward the
 * Context-only form, the orientation with reverse-layout flag, and the XML form with style
 * attribute and resource, all unchanged.
 */
package com.obdera.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class DLLinearLayoutManager extends com.obdera.businesscommon.widget.list.DLLinearLayoutManager {
    public DLLinearLayoutManager(Context context) {
        super(context);
    }

    public DLLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public DLLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
