/*
 * Title bar type for the deprecated base screens, passing its context to BaseTitleBarView.
 */
package com.obdera.baseui.activity.widget;

import android.content.Context;

import com.obdera.businesscommon.widget.base.BaseTitleBarView;

/**
 * 标题栏
 */
@Deprecated
public abstract class TitleBar extends BaseTitleBarView {
    public TitleBar(Context context) {
        super(context);
    }
}
