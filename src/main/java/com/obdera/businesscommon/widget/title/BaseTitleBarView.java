package com.obdera.businesscommon.widget.title;

import android.content.Context;

/**
 * The title bar under this package's name: the one type is widget.base.BaseTitleBarView (through
 * widget.page's, which the app's base screens return).
 */
public abstract class BaseTitleBarView extends com.obdera.businesscommon.widget.page.BaseTitleBarView {
    public BaseTitleBarView(Context context) {
        super(context);
    }
}
