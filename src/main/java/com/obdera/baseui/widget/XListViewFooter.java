/*
 * Deprecated alias of the businesscommon XListViewFooter; it only forwards the Context-only and
 * XML constructors to the parent.
 */
package com.obdera.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class XListViewFooter extends com.obdera.businesscommon.widget.xlistview.XListViewFooter {

    public XListViewFooter(Context context) {
        super(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
