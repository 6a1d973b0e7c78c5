/*
 * Tracks page count and current page on top of a GridLayoutManager whose span count is the column
 * count. After each layout it recomputes the page count and, when that changes, reports it and
 * re-evaluates the page; when scrolling stops it finds the page from the first visible item. Both
 * values start at -1, so the first layout always reports both.
 */
package com.obdera.liveplus.gift.views.pagergrid;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid that shows the gifts in pages of rows x columns: it reports the number of pages when the
 * items change and the page that comes into view when scrolling stops.
 */
public class PagerGridLayoutManager extends GridLayoutManager {
    private final int rows;
    private final int columns;
    private PageListener pageListener;
    private int pageCount = -1;
    private int currentPage = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        super(null, Math.max(1, columns), orientation, false);
        // Rows and columns below 1 become 1, so pageSize is never zero.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    private int pageSize() {
        return rows * columns;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Ceiling division: 25 items in 2 x 4 pages give (25 + 8 - 1) / 8 = 4 pages; 0 items give
        // 0.
        int count = (state.getItemCount() + pageSize() - 1) / pageSize();
        if (count != pageCount) {
            pageCount = count;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(count);
            }
            selectPage();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only when scrolling stops, so pages passed during a fling aren't reported.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            selectPage();
        }
    }

    private void selectPage() {
        int first = findFirstVisibleItemPosition();
        // No visible item (position -1) counts as page 0; otherwise, first item 17 with page size
        // 8 is page 2.
        int page = first < 0 ? 0 : first / pageSize();
        // Only a change of page reaches the listener.
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageSelect(page);
            }
        }
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
