package com.obdera.businesscommon.widget.page;

import android.content.Context;

/**
 * The title bar under this package's name: the one type is widget.base.BaseTitleBarView.
 */
public abstract class BaseTitleBarView extends com.obdera.businesscommon.widget.base.BaseTitleBarView {
    public BaseTitleBarView(Context context) {
        super(context);
    }
}
