package com.obdera.baselib.view;

import android.content.Context;

/**
 * The page error view with an empty-data style.
 */
public class CommonErrorView extends ErrorPageView {

    public CommonErrorView(Context context) {
        super(context);
    }

    /** The empty style: the no-data picture and text, without the retry button. */
    public void showEmptyStyle() {
        showNoData();
    }
}
