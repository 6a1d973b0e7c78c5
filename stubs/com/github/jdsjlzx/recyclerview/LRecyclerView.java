// Stand-in for com.github.jdsjlzx.recyclerview.LRecyclerView (JitPack only): a RecyclerView with refresh and
// load-more. forceToRefresh()/b() runs the refresh listener; scrolling to the end runs the load-more listener
// unless loading is off or there is no more; refreshComplete(pageSize)/a(int) ends both. Obfuscated names
// kept: a(String,String,String) = setFooterViewHint, a(int,int,int) = setFooterViewColor.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private int arrowImageRes;
    private String loadingHint = "Loading...";
    private String noMoreHint = "No more";
    private String noNetworkHint = "Network error";
    private TextView footerView;
    private LRecyclerViewAdapter wrapper;
    private boolean wrapperHasFooter;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(pad, pad, pad, pad);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        wrapper = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        wrapperHasFooter = false;
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updateFooter();
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        arrowImageRes = resId;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as a pull would: the refresh listener runs. */
    public void forceToRefresh() {
        if (!pullRefreshEnabled || refreshing || refreshListener == null) {
            return;
        }
        refreshing = true;
        noMore = false;
        updateFooter();
        refreshListener.onRefresh();
    }

    public void b() {
        forceToRefresh();
    }

    /** Ends the refresh or load-more in progress; pageSize is the count of rows the last page brought. */
    public void refreshComplete(int pageSize) {
        boolean wasLoading = refreshing || loadingMore;
        refreshing = false;
        loadingMore = false;
        updateFooter();
        // Only a refresh or load-more in progress changed the rows: a row whose bind ends no refresh is not bound again.
        if (wasLoading && getAdapter() != null) {
            // A row's bind can end the refresh while the list lays out: the change is then told after the layout.
            if (isComputingLayout()) {
                post(() -> getAdapter().notifyDataSetChanged());
            } else {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    public void a(int pageSize) {
        refreshComplete(pageSize);
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        loadingHint = loading;
        noMoreHint = noMore;
        noNetworkHint = noNetwork;
        updateFooter();
    }

    public void a(String loading, String noMore, String noNetwork) {
        setFooterViewHint(loading, noMore, noNetwork);
    }

    /** Colours are resource ids: the indicator, the hint text and the footer background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footerView.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        footerView.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    public void a(int indicatorColor, int hintColor, int backgroundColor) {
        setFooterViewColor(indicatorColor, hintColor, backgroundColor);
    }

    private void loadMore() {
        if (!loadMoreEnabled || noMore || loadingMore || refreshing || loadMoreListener == null) {
            return;
        }
        loadingMore = true;
        updateFooter();
        loadMoreListener.onLoadMore();
    }

    private void updateFooter() {
        footerView.setText(noMore ? noMoreHint : loadingHint);
        if (wrapper != null) {
            boolean show = loadMoreEnabled && (loadingMore || noMore);
            if (show != wrapperHasFooter) {
                wrapperHasFooter = show;
                wrapper.setLoadMoreView(show ? footerView : null);
            }
        }
    }
}
