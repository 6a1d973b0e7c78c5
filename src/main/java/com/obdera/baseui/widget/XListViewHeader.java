/*
 * Deprecated alias of the businesscommon XListViewHeader; it only forwards the Context-only and
 * XML constructors to the parent.
 */
package com.obdera.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class XListViewHeader extends com.obdera.businesscommon.widget.xlistview.XListViewHeader {

    public XListViewHeader(Context context) {
        super(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
