/*
 * RelativeLayout base whose constructors store the context and then call the init hook, so
 * subclasses build their children in init. dpToPx converts using AppActivity.density.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obdera.framework.helper.AppActivity;

/**
 * 类描述（ RelativeLayout基类）
 */
public class BaseRelativeLayout extends RelativeLayout {
    // 上下文
    protected Context context;

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindContext(context);
        init(context);
    }

    public BaseRelativeLayout(Context context) {
        super(context);
        bindContext(context);
        init(context);
    }

    private void bindContext(Context context) {
        this.context = context;
    }

    /**
     * Runs inside the super constructor, before a subclass's own field initializers and
     * constructor body; it is empty by default.
     */
    protected void init(Context context) {

    }

    /**
     * For example, 15 dp at density 2.0 gives 30 px; any fraction is truncated.
     */
    public int dpToPx(int dp) {
        return (int) (dp * AppActivity.density);
    }
}
