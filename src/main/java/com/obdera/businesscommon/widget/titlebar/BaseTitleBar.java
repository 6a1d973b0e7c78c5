package com.obdera.businesscommon.widget.titlebar;

import android.content.Context;

/**
 * The title bar under a shorter name: the one type is widget.base.BaseTitleBarView.
 */
public abstract class BaseTitleBar extends BaseTitleBarView {
    public BaseTitleBar(Context context) {
        super(context);
    }
}
