/*
 * A horizontal row of equal-width tabs built from a TabAdapter, one of them selected. A tap tells
 * the refresh listener, selects the tab, then tells the select listener with the previous index.
 * setCurrentItem marks every tab's selected state and reports 1 or 0 to the transition listener.
 * dispatchDraw paints the slide bar behind the selected tab.
 */
package com.obdera.businesscommon.widget.indicator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obdera.businesscommon.widget.indicator.view.slidebar.SlideBar;
import com.obdera.businesscommon.widget.indicator.view.transition.OnTransitionListener;

/**
 * 通用指示器View: a row of tabs of equal width, one of them selected.
 */
public class FixedIndicatorView extends LinearLayout {

    /**
     * Told of every tap on a tab, whether or not the tab is already selected.
     */
    public interface OnItemRefreshListener {
        void onItemRefresh(View v, int position);
    }

    /**
     * Told when a tap selects a tab (used by the pager helpers to follow the indicator).
     */
    public interface OnItemSelectedListener {
        /**
         * In the code this fires on every tap, including a tap on the already selected tab; then
         * select equals preSelect.
         */
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /**
     * Builds the tab views.
     */
    public interface TabAdapter {
        int getCount();

        View getView(int position, View convertView, android.view.ViewGroup container);
    }

    /**
     * -1 means no tab is selected. setAdapter keeps an in-range value across adapter changes.
     */
    private int currentItem = -1;
    private OnTransitionListener transitionListener;
    private OnItemRefreshListener itemRefreshListener;
    private OnItemSelectedListener itemSelectedListener;
    private SlideBar slideBar;
    /**
     * Reused on every draw to avoid allocating a Rect per frame.
     */
    private final Rect tabRect = new Rect();

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setAdapter(TabAdapter adapter) {
        removeAllViews();
        // A null adapter leaves the row empty and nothing selected.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            // convertView is always null, so each setAdapter builds every tab anew unless the
            // adapter caches views.
            View tab = adapter.getView(i, null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The refresh listener hears every tap first, before the selection changes.
                    if (itemRefreshListener != null) {
                        itemRefreshListener.onItemRefresh(v, position);
                    }
                    // Read before setCurrentItem overwrites currentItem.
                    int pre = currentItem;
                    setCurrentItem(position);
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(v, position, pre);
                    }
                }
            });
            // Width 0 with weight 1 gives each tab an equal share; for example, 3 tabs in 300px
            // get 100px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the old selection if it still fits, otherwise 0. For example, old 4 with a new
        // count of 3 starts at 0.
        int start = currentItem < 0 || currentItem >= count ? 0 : currentItem;
        // With zero tabs this stays -1, so dispatchDraw draws no bar.
        currentItem = -1;
        if (count > 0) {
            setCurrentItem(start);
        }
    }

    public void setCurrentItem(int position) {
        // Out-of-range positions leave the selection unchanged. This includes every position while
        // the row is empty.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every tab is visited so the previously selected one is cleared and the transition
            // listener can restyle all of them.
            child.setSelected(i == position);
            if (transitionListener != null) {
                transitionListener.onTransition(child, i, i == position ? 1 : 0);
            }
        }
        // Redraws so the slide bar follows the new tab.
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public View getItemView(int position) {
        return getChildAt(position);
    }

    public void setOnTransitionListener(OnTransitionListener listener) {
        this.transitionListener = listener;
        // Re-applying the current selection lets a new listener style the tabs at once.
        if (currentItem >= 0) {
            setCurrentItem(currentItem);
        }
    }

    public void setOnItemRefreshLisenter(OnItemRefreshListener listener) {
        this.itemRefreshListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setScrollBar(SlideBar slideBar) {
        this.slideBar = slideBar;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // getChildAt returns null for an index past the children.
        View selected = currentItem >= 0 ? getChildAt(currentItem) : null;
        if (slideBar != null && selected != null) {
            tabRect.set(selected.getLeft(), selected.getTop(), selected.getRight(), selected.getBottom());
            // Drawn before super.dispatchDraw, so the tabs are painted over the bar.
            slideBar.draw(canvas, tabRect);
        }
        super.dispatchDraw(canvas);
    }
}
