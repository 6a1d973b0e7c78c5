/*
 * Adds paging state on top of BaseTimActivity for screens built around an LRecyclerView that the
 * subclass supplies through getRecyclerView. beginRefresh and beginLoadMore check connectivity,
 * set pageNum, isLoadMore and showLoadingOrError, and then call the caller's RefreshCallback,
 * which can read those fields to build its request. When offline they call refreshComplete
 * instead. customRecyclerView styles the list view and fetches it lazily from the subclass.
 */
package cdel.com.imcommonuilib.activity;

import cdel.com.imcommonuilib.Resources2;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public abstract class BaseListActivity extends BaseTimActivity {
    protected LRecyclerView lRecyclerView;
    /**
     * Starts true and is cleared by each refresh or load-more that reaches its callback.
     */
    protected boolean showLoadingOrError = true;
    protected boolean isLoadMore;
    /**
     * One-based page number: a refresh resets it to 1 and each load-more adds one before the
     * callback runs, e.g. two load-mores after a refresh request page 3.
     */
    protected int pageNum = 1;

    /**
     * 初始化下拉刷新控件
     */
    protected void customRecyclerView() {
        if (lRecyclerView == null) {
            lRecyclerView = getRecyclerView();
        }
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setArrowImageView(Resources2.Drawable2.ic_pulltorefresh_arrow);
        lRecyclerView.setLoadingMoreProgressStyle(22);
        lRecyclerView.a(getString(Resources2.String.recycler_view_loading), getString(Resources2.String.recycler_view_show), getString(Resources2.String.recycler_view_no_net));
        lRecyclerView.a(Resources2.Color.im_common_ui_999999, Resources2.Color.im_common_ui_999999, Resources2.Color.im_common_ui_f0f0f0);
    }

    /**
     * 开始刷新
     */
    protected void beginRefresh(RefreshCallback refreshCallback) {
        if (netAvailable()) {
            // A null callback leaves every paging field unchanged.
            if (refreshCallback != null) {
                pageNum = 1;
                isLoadMore = false;
                showLoadingOrError = false;
                refreshCallback.refresh();
            }
        } else {
            // The no-argument netAvailable has already shown the no-network toast, so this branch
            // only ends the list's refresh state.
            refreshComplete();
        }
    }

    /**
     * 开始加载
     */
    protected void beginLoadMore(RefreshCallback refreshCallback) {
        if (netAvailable()) {
            if (refreshCallback != null) {
                // Incremented before the callback so the callback sees the next page's number.
                ++pageNum;
                isLoadMore = true;
                showLoadingOrError = false;
                refreshCallback.refresh();
            }
        } else {
            refreshComplete();
        }
    }

    protected void refreshComplete() {
        refreshComplete(10);
    }

    protected void refreshComplete(int size) {
        // Lets completion run even when customRecyclerView has not been called yet.
        if (lRecyclerView == null) {
            customRecyclerView();
            lRecyclerView = getRecyclerView();
        }
        lRecyclerView.a(size);
    }

    protected abstract LRecyclerView getRecyclerView();

    public interface RefreshCallback {
        void refresh();
    }

}
