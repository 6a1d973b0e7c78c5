/*
 * Base for widgets: subclasses implement initView and loadData, while the visibility,
 * configuration, show and refresh callbacks do nothing by default.
 */
package com.obdera.businesscommon.base;

import android.content.res.Configuration;

public abstract class BaseWidget {

    public abstract void initView();

    public abstract void loadData();

    public void onVisibilityChanged(int visibility) {

    }

    public void onConfigChanged(Configuration newConfig) {

    }

    public void onShow() {
    }


    public void refresh() {
    }
}
