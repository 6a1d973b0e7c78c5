/*
 * Builds the title bar before the base onCreate runs, so the base class sees a non-null titleBar
 * and does not create another.
 */
package com.obdera.web;

import android.os.Bundle;

import com.obdera.businesscommon.widget.base.BaseTitleBarView;

public abstract class X5JSWebActivity extends X5JSNewWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleBar = createTitleBar();
        super.onCreate(savedInstanceState);
    }

    @Override
    public abstract BaseTitleBarView createTitleBar();

}
