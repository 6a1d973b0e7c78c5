/*
 * Lays out children like a RelativeLayout, but on KitKat and later it discards the left, top and
 * right system-window insets and hands only the bottom one to the superclass. It does this through
 * both the Rect-based fitSystemWindows path and the WindowInsets path.
 */
package com.pritaren.postgraduate.newplayer.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {
    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The Rect is zeroed in place before the superclass reads it, and bottom keeps its
        // received value, so only that edge can add padding. Below KitKat the insets pass through
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // 只保留底部导航栏的高度
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0,0,0,insets.getSystemWindowInsetBottom())) : insets;
    }
}
