package com.obdera.businesscommon.widget.state;

import android.content.Context;

/**
 * The page error view under this package's name: the one type is widget.base.BaseErrorView.
 */
public abstract class BaseErrorView extends com.obdera.businesscommon.widget.base.BaseErrorView {
    public BaseErrorView(Context context) {
        super(context);
    }
}
