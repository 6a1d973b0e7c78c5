package com.obdera.businesscommon.widget.page;

import android.content.Context;

/**
 * The page loading view under this package's name: the one type is widget.base.BaseLoadingView.
 */
public abstract class BaseLoadingView extends com.obdera.businesscommon.widget.base.BaseLoadingView {
    public BaseLoadingView(Context context) {
        super(context);
    }
}
