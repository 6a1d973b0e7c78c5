/*
 * Stores the Context and calls the overridable init hook from both constructors, so subclasses
 * build their child views during construction.
 */
package com.obdera.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obdera.businesscommon.helper.ViewUtil;

public class BaseRelativeLayout extends RelativeLayout {
    /**
     * 上下文对象
     */
    protected Context context;

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
        // Runs before a subclass's own field initializers, which would overwrite anything init
        // assigned.
        init(context);
    }

    public BaseRelativeLayout(Context context) {
        super(context);
        initContext(context);
        init(context);

    }

    private void initContext(Context context) {
        this.context = context;
    }

    protected void init(Context context) {
    }

    /**
     * 按屏幕比例换算尺寸
     *
     * @param px
     * @return
     */
    public int dpToPx(int px) {
        // The int cast truncates: with a scale of 1.5, 15 becomes 22.
        return (int) (px * ViewUtil.scale);
    }
}
