/*
 * Deprecated alias of the businesscommon SViewPager with no added behaviour; both constructors
 * pass their arguments straight to the parent class.
 */
package com.obdera.baseui.indicator.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class SViewPager extends com.obdera.businesscommon.widget.indicator.viewpager.SViewPager {

    public SViewPager(Context context) {
        super(context);
    }

    public SViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
