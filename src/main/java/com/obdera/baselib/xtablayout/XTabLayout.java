package com.obdera.baselib.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab strip bound to a ViewPager (the served material TabLayout); with fix scroll on, the tabs
 * share the width instead of scrolling.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFixScroll(boolean fixScroll) {
        setTabMode(fixScroll ? MODE_FIXED : MODE_SCROLLABLE);
    }
}
