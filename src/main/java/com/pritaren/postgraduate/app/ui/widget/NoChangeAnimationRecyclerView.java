/*
 * Variant of NeverOverScrollRecyclerView that also turns off change animations on the default item
 * animator, so updated items are redrawn in place rather than cross-faded.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 *关闭item变更动画的RecyclerView
 */
public class NoChangeAnimationRecyclerView extends NeverOverScrollRecyclerView {

    public NoChangeAnimationRecyclerView(Context context) {
        this(context, null);
    }

    public NoChangeAnimationRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoChangeAnimationRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The type check skips any animator that is not a SimpleItemAnimator. A later
        // setItemAnimator call replaces the animator and drops this setting.
        if(getItemAnimator() instanceof SimpleItemAnimator){
            ((SimpleItemAnimator)getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }
}
