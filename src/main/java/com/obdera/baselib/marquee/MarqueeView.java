/*
 * Cycles through the views a MarqueeFactory built, fading between them on the ViewFlipper's timer.
 * setMarqueeFactory attaches this view to the factory, so a later setData on the factory comes
 * back here through refresh, which rebuilds the children from the factory's current views.
 */
package com.obdera.baselib.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

/**
 * Shows the rows of its MarqueeFactory one after another, flipping every few seconds.
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Milliseconds between flips, passed to setFlipInterval.
     */
    private static final int INTERVAL = 3000;
    private MarqueeFactory<? extends View, ?> factory;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        this.factory = factory;
        factory.attach(this);
        refresh();
    }

    void refresh() {
        stopFlipping();
        removeAllViews();
        if (factory == null) {
            return;
        }
        for (View view : factory.getMarqueeViews()) {
            // A View can have only one parent, so a row still held by another container is
            // detached before it is added here.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        // A single row stays still; flipping starts only with two or more.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
