/*
 * Turns a BaseAdapter into pages of a ViewFlipper: each adapter item becomes one child, and each
 * flip slides the current child up out of view while the next one rises from below. The view
 * registers an observer on the adapter it holds, so any notifyDataSetChanged rebuilds all the
 * children.
 */
package com.obdera.seckillprize.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

/**
 * A marquee that flips its adapter's views upwards, one page every three seconds.
 */
public class VerticalScrollLayout extends ViewFlipper {

    private static final long DURATION = 500L;
    private BaseAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }
    };

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // Offsets are fractions of the view's own height: the incoming child moves from one height
        // below (1) to rest (0), and the outgoing one from rest to one height above (-1), each
        // over 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            // The observer is detached first so that a replaced adapter can no longer rebuild this
            // view when its data changes.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillViews();
    }

    private void fillViews() {
        // Every child is built again from scratch with no convert view, so views are not reused
        // between refreshes, and a null adapter leaves the flipper empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
