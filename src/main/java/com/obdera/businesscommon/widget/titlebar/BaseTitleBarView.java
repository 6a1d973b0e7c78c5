package com.obdera.businesscommon.widget.titlebar;

import android.content.Context;

/**
 * The title bar under this package's name: the one type is widget.base.BaseTitleBarView (through
 * widget.title's, so the bars written against this name are title bars for every base screen).
 */
public abstract class BaseTitleBarView extends com.obdera.businesscommon.widget.title.BaseTitleBarView {
    public BaseTitleBarView(Context context) {
        super(context);
    }
}
