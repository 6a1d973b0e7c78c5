/*
 * Adds one non-selectable footer in the constructor and hides it at once; showLoading only toggles
 * that footer's visibility.
 */
package com.obdera.businesscommon.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 带底部Loading的ListView控件: a ListView with a loading footer that can be shown or hidden.
 */
public class EListView extends ListView {
    private final XListViewFooter footer;

    public EListView(Context context) {
        this(context, null);
    }

    public EListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public EListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footer = new XListViewFooter(context);
        // The footer is put in its spinner state before it is hidden, so showing it later shows
        // the spinner, not the hint.
        footer.setLoading(true);
        addFooterView(footer, null, false);
        footer.show(false);
    }

    public void showLoading(boolean show) {
        footer.show(show);
    }
}
