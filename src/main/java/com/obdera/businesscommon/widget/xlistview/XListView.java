/*
 * Drives pull-to-refresh and load-more on a ListView through two flags, refreshing and
 * loadingMore. Moves while the first row is visible grow the header by half the finger's travel.
 * Releasing past refreshHeight calls onRefresh, and a shorter pull collapses the header. Load-more
 * starts when scrolling stops at the last position or the footer is tapped, and it is refused
 * while either operation runs or pull-load is off. The caller must end each operation with
 * stopRefresh or stopLoadMore, since only those clear the flags.
 */
package com.obdera.businesscommon.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新的ListView控件: pull the list down past the header's height and release to refresh; with
 * pull-load on, reaching the end (or tapping the footer) loads more. The listener is told, and the
 * page ends each with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnRefreshListener extends IXListViewListener {
    }

    /**
     * Half the finger's travel goes to the header: a 40px drag grows it by 20px.
     */
    private static final float DRAG_RATE = 0.5f;
    private final XListViewHeader header;
    private final XListViewFooter footer;
    /**
     * 60dp in pixels: at density 2.0 this is 120, the height past which a release refreshes and
     * the height the header keeps while refreshing.
     */
    private final int refreshHeight;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means no gesture baseline yet; it is reset on every action other than down and move.
     */
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = new XListViewHeader(context);
        footer = new XListViewFooter(context);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        addHeaderView(header, null, false);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.show(false);
        // Registers this class as the list's scroll listener so that onScrollStateChanged can
        // start load-more; a later setOnScrollListener call replaces it.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added at the first setAdapter only, so changing the adapter again does not
        // stack footers; any footer already present, even a caller's, skips this.
        if (getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        setXListViewListener(listener);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.show(enable);
    }

    public void stopRefresh() {
        refreshing = false;
        header.setState(XListViewHeader.STATE_NORMAL);
        header.setVisibleHeight(0);
    }

    /**
     * Only swaps the footer back to its hint; the footer stays shown, so reaching the end again or
     * tapping it loads more.
     */
    public void stopLoadMore() {
        loadingMore = false;
        footer.setLoading(false);
    }

    private void startLoadMore() {
        // These guards keep onLoadMore from being called again before stopLoadMore, and keep
        // load-more from overlapping a refresh.
        if (!pullLoadEnable || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footer.setLoading(true);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture whose down event never reached here takes its baseline from this first event,
        // so its first delta is zero.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Once open, the header follows upward drags too: with the header at 100 and a
                // delta of -30, it becomes 85, and setVisibleHeight clamps negative heights to 0.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    header.setVisibleHeight((int) (header.getVisibleHeight() + deltaY * DRAG_RATE));
                    header.setState(header.getVisibleHeight() > refreshHeight
                            ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                    // Pins the list at its top while the header grows; returning true keeps
                    // ListView from also scrolling on this move.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // Up, cancel and every other action end the gesture here.
                lastY = -1;
                if (!refreshing && header.getState() == XListViewHeader.STATE_READY) {
                    // A release in READY parks the header at refreshHeight: a 150px pull with
                    // refreshHeight 120 snaps back to 120.
                    refreshing = true;
                    header.setState(XListViewHeader.STATE_REFRESHING);
                    header.setVisibleHeight(refreshHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    // A short pull collapses; during a refresh the header is left as it is.
                    header.setVisibleHeight(0);
                }
                break;
        }
        // Moves consumed above return earlier; all other events still reach ListView, so taps and
        // scrolling keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so 10 items give a count of 12, and load-more
        // needs the last visible position to be at least 11, the footer.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
