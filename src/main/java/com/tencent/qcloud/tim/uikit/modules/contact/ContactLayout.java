/*
 * A vertical LinearLayout that creates its own title bar in the constructor and hands it out
 * through getTitleBar so the screen can configure it.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

/** The contacts screen's frame: a title bar over the contact content. */
public class ContactLayout extends LinearLayout {
    private TitleBarLayout mTitleBar;

    public ContactLayout(Context context) {
        super(context);
        init(context);
    }

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        // Inserted at index 0 during construction, before any children from an inflated layout are
        // added, so the bar stays at the top.
        addView(mTitleBar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }
}
