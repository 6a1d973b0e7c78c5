/*
 * Loading view type; its only constructor passes null to BaseLoadingView.
 */
package com.obdera.baseui.activity.widget;

import com.obdera.businesscommon.widget.base.BaseLoadingView;

/**
 * 公共加载视图
 */
@Deprecated
public abstract class LoadingView extends BaseLoadingView {
    protected LoadingView() {
        super(null);
    }
}
