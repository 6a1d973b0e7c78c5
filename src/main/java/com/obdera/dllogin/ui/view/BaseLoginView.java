/*
 * Common RelativeLayout base for the login views; it keeps the constructor context in a protected
 * field that subclasses reuse.
 */
package com.obdera.dllogin.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 登录视图基类
 */
public class BaseLoginView extends RelativeLayout{
    
    /**
     * 上下文
     */
    protected Context context;
    
    public BaseLoginView(Context context) {
        super(context);
        this.context = context;
    }
}
