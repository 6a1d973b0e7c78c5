/*
 * Deprecated alias of the businesscommon DLStaggeredGridLayoutManager; only the four-argument XML
 * constructor is forwarded, so this class cannot be built from a span count.
 */
package com.obdera.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class DLStaggeredGridLayoutManager extends com.obdera.businesscommon.widget.list.DLStaggeredGridLayoutManager {

    public DLStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
