package com.obdera.baselib.marquee;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one row view per data item for a MarqueeView.
 */
public abstract class MarqueeFactory<T extends View, E> {
    protected final Context mContext;
    private final List<T> marqueeViews = new ArrayList<>();
    private MarqueeView marqueeView;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    public abstract T generateMarqueeItemView(E data);

    /** Replaces the rows with one per item, and refreshes the attached MarqueeView. */
    public void setData(List<E> data) {
        marqueeViews.clear();
        if (data != null) {
            for (E item : data) {
                marqueeViews.add(generateMarqueeItemView(item));
            }
        }
        if (marqueeView != null) {
            marqueeView.refresh();
        }
    }

    public List<T> getMarqueeViews() {
        return marqueeViews;
    }

    void attach(MarqueeView view) {
        marqueeView = view;
    }
}
