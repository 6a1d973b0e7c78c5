/*
 * Adds paging state and refresh and load-more handling to a fragment whose subclass supplies the
 * list view through getRecyclerView. The refresh and load-more listeners reset or advance
 * pageIndex, loadingMore and isFirstLoad before running the subclass's LoadCallback, so that
 * callback reads these fields to decide which page to fetch and how to show the result.
 * loadingHelper, created on attach, drives the full-page loading and error overlays.
 */
package cdel.com.imcommonuilib.fragment;

import android.content.Context;

import cdel.com.imcommonuilib.Resources2;
import cdel.com.imcommonuilib.util.PageStateManager;

import com.github.jdsjlzx.a.e_2;
import com.github.jdsjlzx.a.g;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public abstract class BaseListFragment extends BaseTimFragment {
  /**
   * Created in onAttach, so it exists before onViewCreated and the subclass's initView can add its
   * views.
   */
  protected PageStateManager loadingHelper;

  protected LRecyclerView recyclerView;
  /**
   * Stays true until the first refresh or load-more; while true, subclasses show full-page loading
   * and errors instead of toasts.
   */
  protected boolean isFirstLoad = true;
  /**
   * 1-based; refresh resets it to 1 and each load-more adds one, e.g. 1 to 2 to 3.
   */
  protected int pageIndex = 1;
  protected boolean loadingMore;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    loadingHelper = new PageStateManager(context);
  }

  protected void initRecyclerView() {
    recyclerView.setRefreshProgressStyle(23);
    recyclerView.setArrowImageView(Resources2.Drawable2.ic_pulltorefresh_arrow);
    recyclerView.setLoadingMoreProgressStyle(22);
    recyclerView.a(getString(Resources2.Strings.recycler_view_loading),
            getString(Resources2.Strings.recycler_view_show),
            getString(Resources2.Strings.recycler_view_no_net));
    recyclerView.a(Resources2.Colors.im_common_ui_999999,
            Resources2.Colors.im_common_ui_999999,
            Resources2.Colors.im_common_ui_f0f0f0);
  }

  protected void setRefreshListener(LoadCallback listener) {
    ensureRecyclerView();
    recyclerView.setOnRefreshListener(new g() {
      @Override
      public void onRefresh() {
        // When offline, hasNetwork has already shown a toast, and loadData runs with the paging
        // fields left unchanged.
        if (hasNetwork()) { // 判断是否有网络
          if (listener != null) {
            pageIndex = 1;
            loadingMore = false;
            isFirstLoad = false;
            listener.run();
          }
        } else {
          loadData();
        }
      }
    });
  }


  /**
   * Uses the recyclerView field without ensureRecyclerView, so setRefreshListener or setPageSize
   * must have bound it first.
   */
  protected void setLoadMoreListener(LoadCallback listener) {
    recyclerView.setOnLoadMoreListener(new e_2() {
      @Override
      public void onLoadMore() {
        if (hasNetwork()) { // 判断是否有网络
          if (listener != null) {
            pageIndex++;
            loadingMore = true;
            isFirstLoad = false;
            listener.run();
          }
        } else {
          loadData();
        }
      }
    });
  }

  protected void loadData() {
    setPageSize(10);
  }

  protected void setPageSize(int pageSize) {
    ensureRecyclerView();
    recyclerView.a(pageSize);
  }

  private void ensureRecyclerView() {
    // Runs initRecyclerView once per view instance; later calls reuse the already styled view.
    LRecyclerView current = getRecyclerView();
    if (recyclerView != current) {
      recyclerView = current;
      initRecyclerView();
    }
  }

  protected abstract LRecyclerView getRecyclerView();

  // loading 状态处理
  protected void showLoading() {
    loadingHelper.showLoading();
  }

  protected void hideLoading() {
    loadingHelper.hideAll();
  }

  protected void showError(String msg, boolean canRetry) {
    loadingHelper.showLoadFailure(msg);
    loadingHelper.getEmptyView().setRetryVisible(canRetry);
  }


  protected interface LoadCallback {
    void run();
  }
}
