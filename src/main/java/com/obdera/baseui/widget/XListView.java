/*
 * Deprecated alias of the businesscommon XListView; it adds nothing, and its three constructors
 * hand the Context, attributes and default style to the parent unchanged.
 */
package com.obdera.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新的ListView控件
 */
@Deprecated
public class XListView extends com.obdera.businesscommon.widget.xlistview.XListView {
    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
