/*
 * Keeps one current index into a WheelAdapter and rebuilds every child whenever that index, the
 * adapter, its data, or the cyclic or shadow flag changes: five equal rows centred on the current
 * item, with the adapter's empty view in the slots out of range. Touch goes to a WheelScroller,
 * whose distances add up in scrollingOffset until a whole row height is reached, and then the
 * current item steps by one. Every change of the index passes through setCurrentItem, which
 * rebuilds and then tells the changing listeners.
 */
package com.obdera.baselib.area.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items from a WheelAdapter: the current item sits in the middle of the visible
 * rows. Dragging or flinging moves the current item by whole rows (wrapping around when cyclic),
 * tapping another row makes it current, tapping the current row reports a click.
 */
public class WheelView extends LinearLayout {
    /**
     * Odd, so there is a middle row: half is 2, giving rows at offsets -2..2; the row height used
     * for scrolling is the view height divided by this.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    /**
     * setCurrentItem only stores indexes inside 0..count-1, and setViewAdapter pulls it back to
     * the last item when a new adapter is shorter.
     */
    private int currentItem;
    private boolean cyclic;
    private boolean drawShadows = true;
    /**
     * Drag distance not yet turned into a whole-row step; both scroller end callbacks reset it so
     * the next gesture starts from zero.
     */
    private int scrollingOffset;
    private float downY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final WheelScroller scroller;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        // Only onScrollBy moves the wheel; the start callback does nothing.
        scroller = new WheelScroller(context, new WheelScroller.ScrollListener() {
            @Override
            public void onScrollBy(int distance) {
                scrollBy(distance);
            }

            @Override
            public void onFlingEnd() {
                scrollingOffset = 0;
            }

            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollStop() {
                scrollingOffset = 0;
            }
        });
    }

    public void setViewAdapter(WheelAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Pulls the index back to the new adapter's last item, or 0 when it is empty, without
        // telling the changing listeners.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        rebuild();
    }

    public WheelAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes index the current item (wrapped when cyclic, else kept in range) and tells the changing listeners. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Floor modulo keeps negatives in range: with count 10, index -1 gives ((-1 % 10) +
            // 10) % 10 = 9 and index 12 gives 2.
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        // A copy lets a listener add or remove listeners while it is being called.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    /** The same as setCurrentItem(index); rows move at once, not animated. */
    public void setCurrentItem(int index, boolean animated) {
        setCurrentItem(index);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        setVerticalFadingEdgeEnabled(drawShadows);
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    /** A drag that starts on a row is taken over from the row, so that it scrolls the wheel. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // ACTION_DOWN is passed to the scroller but never intercepted, so a tap still reaches the
        // row's click listener; a move past the touch slop is intercepted, and onTouchEvent gets
        // the rest of the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            scroller.onTouchEvent(event);
            return false;
        }
        return event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or empty the event is still consumed, so views underneath do not get it.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        return scroller.onTouchEvent(event);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Moves by whole rows: a drag down by one row height shows the previous item. */
    private void scrollBy(int distance) {
        // Row height is the view height over five by integer division; before layout it is 0 and
        // the distance is dropped.
        int rowHeight = getChildCount() > 0 && getHeight() > 0 ? getHeight() / VISIBLE_ITEMS : 0;
        if (rowHeight == 0) {
            return;
        }
        scrollingOffset += distance;
        // A positive offset means dragging down: with row height 100, a distance of 250 steps back
        // two items and leaves 50 pending.
        while (scrollingOffset >= rowHeight) {
            scrollingOffset -= rowHeight;
            // At the first item of a non-cyclic wheel the leftover is discarded, so dragging
            // further down does not build up a debt; the second loop does the same at the last
            // item.
            if (!cyclic && currentItem == 0) {
                scrollingOffset = 0;
                break;
            }
            setCurrentItem(currentItem - 1);
        }
        while (scrollingOffset <= -rowHeight) {
            scrollingOffset += rowHeight;
            if (!cyclic && currentItem == getItemsCount() - 1) {
                scrollingOffset = 0;
                break;
            }
            setCurrentItem(currentItem + 1);
        }
    }

    private void rebuild() {
        removeAllViews();
        int count = getItemsCount();
        int half = VISIBLE_ITEMS / 2;
        for (int row = -half; row <= half; row++) {
            // With 10 items, current 0 and cyclic, offsets -2 and -1 wrap to 8 and 9; when not
            // cyclic they stay negative and get empty views.
            int index = currentItem + row;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View view = index >= 0 && index < count ? adapter.getView(index, null, this) : null;
            if (view == null) {
                view = adapter != null ? adapter.getEmptyView(null, this) : new View(getContext());
            } else {
                // Only real items get a click listener; empty slots do nothing when tapped.
                final int itemIndex = index;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRowClicked(itemIndex);
                    }
                });
            }
            view.setAlpha(row == 0 || !drawShadows ? 1f : 0.5f);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    private void onRowClicked(int index) {
        // Tapping the current row reports a click; tapping any other visible row makes it current,
        // which also calls the changing listeners.
        if (index == currentItem) {
            for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                listener.onItemClicked(this, index);
            }
        } else {
            setCurrentItem(index);
        }
    }
}
