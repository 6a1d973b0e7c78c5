/*
 * Error view type for the deprecated base screens, passing its context straight to BaseErrorView.
 */
package com.obdera.baseui.activity.widget;

import android.content.Context;

import com.obdera.businesscommon.widget.base.BaseErrorView;

/**
 * 错误界面
 */
@Deprecated
public abstract class ErrorView extends BaseErrorView {
    public ErrorView(Context context) {
        super(context);
    }
}
