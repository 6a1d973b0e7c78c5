/*
 * Deprecated alias of the businesscommon EListView; it adds nothing, and its three constructors
 * hand the Context, attributes and default style to the parent unchanged.
 */
package com.obdera.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带底部Loading的ListView控件
 */
@Deprecated
public class EListView extends com.obdera.businesscommon.widget.xlistview.EListView {
    public EListView(Context context) {
        super(context);
    }

    public EListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
