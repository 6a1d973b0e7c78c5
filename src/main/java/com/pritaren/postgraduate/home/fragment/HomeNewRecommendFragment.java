package com.pritaren.postgraduate.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.a.a.c.d.h;
import com.obdera.baselib.fragment.BaseHomeLazyFragment;
import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.JsonParser;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.DensityUtils;
import com.pritaren.postgraduate.home.adapter.FeedsTabRecommendAdapter;
import com.pritaren.postgraduate.home.db.TutorshipDao;
import com.pritaren.postgraduate.home.entity.HomeInfoOtherBean;
import com.pritaren.postgraduate.home.entity.HomeInfoTypeBean;
import com.pritaren.postgraduate.home.entity.HomeRefreshEvent;
import com.pritaren.postgraduate.home.entity.TutorshipDbBean;
import com.pritaren.postgraduate.home.holderfactory.HomeInfoFlowHolderFactory;
import com.pritaren.postgraduate.home.client.HomeClient;
import com.pritaren.postgraduate.home.utils.PageStatusManager;
import com.pritaren.postgraduate.home.widget.ChildRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 首页信息流列表页面
 */
public class HomeNewRecommendFragment extends BaseHomeLazyFragment {
    /**
     * Tab 0 treats a currentStamp equal to this value as a fresh first load, which may show the
     * full-page loading and error views. Later loads only use the toast and footer paths.
     */
    private final String defaultStamp = "0_0_0_0_0_0_0_0";
    private FeedsTabRecommendAdapter adapter;
    /**
     * Paging starts at 1. It returns to 1 only in tryLazyLoad. It moves forward only after a full
     * page comes back.
     */
    private int currentPage = 1;
    private String logTag = getClass().getSimpleName();
    private ChildRecyclerView recommendRecyclerView;
    RefreshLayout refreshLayout;
    HomeInfoFlowHolderFactory feedsDataHolder;
    ArrayList<Integer> courseEduIds;
    private FrameLayout recommendContainer;

    private PageStatusManager statusView;
    private int pageSize;
    private int tabId;
    private String tabName;
    private String currentStamp = defaultStamp;
    private String teacherCategoryId;
    private boolean needRefreshOnVisible;
    private boolean userVisible = false;
    private final CompositeDisposable feedDisposables = new CompositeDisposable();

    public static HomeNewRecommendFragment newInstance(Bundle arguments) {
        HomeNewRecommendFragment homeNewRecommendFragment = new HomeNewRecommendFragment();
        homeNewRecommendFragment.setArguments(arguments);
        return homeNewRecommendFragment;
    }

    /**
     * Refreshes once on becoming visible, and only after initViews has created the list that
     * tryLazyLoad scrolls.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser && needRefreshOnVisible && recommendRecyclerView != null) {
            tryLazyLoad();
            needRefreshOnVisible = false;
        }
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        initViews();
        bindRetryClick();
    }

    @Override
    protected void initView() {
        // The selected course ids are read once per fragment instance, so later database changes
        // are not seen here. Null beans, empty ids and non-numeric ids are skipped, which leaves
        // an empty list when none are valid.
        if(courseEduIds == null){
            // 获取已选专业
            courseEduIds = new ArrayList<>();
            ArrayList<TutorshipDbBean> tutorshipDbBeans = TutorshipDao.getAll();
            if (!ListUtil.isEmpty(tutorshipDbBeans)) {
                for (TutorshipDbBean bean : tutorshipDbBeans) {
                    if (bean == null || StringUtils.isEmpty(bean.getCourseEduID())) {
                        continue;
                    }
                    try {
                        courseEduIds.add(Integer.valueOf(bean.getCourseEduID()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.obdera.log.Logger.info(logTag, e.getMessage());
                    }
                }
            }
        }

        // With no arguments, tabId stays 0, which routes requests to getRecommendFlows.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabId = bundle.getInt("tabId");
            tabName = bundle.getString("tabName");
            teacherCategoryId = bundle.getString("teacher_scategory_id");
        }
    }

    /**
     * 接收信息流刷新事件，重新拉取第一页数据
     *
     * @param abandon
     */
    @Subscriber(tag = "feeds_refresh_tag")
    public void onEventMainThread(HomeRefreshEvent abandon) {
        // Events that arrive before initViews are ignored, because tryLazyLoad needs the list and
        // refreshLayout.
        if (recommendRecyclerView != null) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        // The page and stamp are reset before lazyLoad so the request counts as a first load and
        // replaces the list instead of appending.
        currentPage = 1;
        currentStamp = defaultStamp;
        refreshLayout.setNoMoreData(false);
        lazyLoad();
        recommendRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tabId = arguments.getInt("tabId");
            tabName = arguments.getString("tabName");
            teacherCategoryId = arguments.getString("teacher_scategory_id");
        }

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        recommendContainer = findView(R.id.fl_fragment_recommend);
        recommendRecyclerView = findView(R.id.home_recommend_rv);
        recommendRecyclerView.setLayoutManager(new DLLinearLayoutManager(getActivity()));
        // Starting a drag posts event_home_stick_first_scroll. HomeStickFirstFragment hides its
        // floating button on that event.
        recommendRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    EventBus.getDefault().post(0, "event_home_stick_first_scroll");
                }
            }

        });
        statusView = new PageStatusManager(getActivity());
        // The loading and error views share the container and are fixed at 300dp high, not full
        // height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 300.0F));
        recommendContainer.addView(statusView.getLoadingView().getRootView(),layoutParams);
        recommendContainer.addView(statusView.getErrorView().getRootView(),layoutParams);

        refreshLayout = findView(R.id.refreshLayout);
        // 关闭下拉刷新，只保留上拉加载
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When offline, load-more shows a toast and sends no request.
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    lazyLoad();
                } else {
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.no_net));
                    HomeNewRecommendFragment.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void bindRetryClick() {
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLazyLoad();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_info_flow_recomment;
    }

    @Override
    protected void lazyLoad() {
        // Sizes: the first page asks for 20 items and later pages ask for 10.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            // Tab 0 decides "first load" from currentStamp. The other tabs decide it from
            // currentPage == 1.
            if (tabId == 0) {
                if (currentPage == 1) {
                    pageSize = 20;
                } else {
                    pageSize = 10;
                }
                HomeClient.getInstance().getRecommendFlows(currentStamp, currentPage, pageSize, courseEduIds,
                        new Observer() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                feedDisposables.add(disposable);
                                // 只有刷新才会出现空白页面，加载更多完全不需要做处理
                                if (defaultStamp.equals(currentStamp) && currentPage == 1) {
                                    recommendRecyclerView.setVisibility(View.GONE);
                                    statusView.showLoading();
                                }

                            }

                            @Override
                            public void onNext(Object o) {
                                // The emitted value is cast straight to String, so the client must
                                // emit the raw response text.
                                String result = (String) o;
                                handleResult(result);
                            }

                            public void handleResult(String result) {
                                com.obdera.log.Logger.info(logTag, "getTabRecommendInfo result = " + result);
                                handleRecommendResult(result);

                            }

                            @Override
                            public void onError(Throwable e) {
                                com.obdera.log.Logger.info(logTag, "getTabRecommendInfo error = " + e.getMessage());
                                // A failed first load replaces the list with the error page. A
                                // failed load-more keeps the list and shows only a toast.
                                if (defaultStamp.equals(currentStamp) && currentPage == 1) {
                                    showError(e.getMessage());
                                } else {
                                    refreshLayout.finishLoadMore();
                                    ToastUtils.showShort(getContext(), R.string.home_no_more_data);
                                }

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else if (6 == tabId) {
                if (currentPage == 1) {
                    pageSize = 20;
                } else {
                    pageSize = 10;
                }
            } else {

                if (currentPage == 1) {
                    pageSize = 20;
                } else {
                    pageSize = 10;
                }
                HomeClient.getInstance().getHomeFlows(currentPage, pageSize, courseEduIds, tabId,
                        new Observer() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                feedDisposables.add(disposable);
                                // 只有刷新才会出现空白页面，加载更多完全不需要做处理
                                if (currentPage == 1) {
                                    recommendRecyclerView.setVisibility(View.GONE);
                                    statusView.showLoading();
                                }

                            }

                            @Override
                            public void onNext(Object o) {
                                String result = (String) o;
                                handleResult(result);
                            }

                            public void handleResult(String result) {
                                com.obdera.log.Logger.info(logTag, "getTabOtherInfo pageSize = " + currentPage);
                                com.obdera.log.Logger.info(logTag, "getTabOtherInfo result = " + result);
                                handleOtherResult(result);

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Unlike tab 0, a failed load-more here shows the exception
                                // message in the toast.
                                Logger.error(logTag, "getTabRecommendInfo error = " + e.getMessage());
                                if (currentPage == 1) {
                                    showError(e.getMessage());
                                } else {
                                    refreshLayout.finishLoadMore();
                                    ToastUtils.showShort(getContext(), e.getMessage());
                                }

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } else {
            // When offline, the error page appears only for a first load. Offline load-more is
            // handled in the listener.
            if (tabId == 0 && defaultStamp.equals(currentStamp)) {
                showError(getString(R.string.net_no_connect));
            } else if (tabId != 0 && currentPage == 1) {
                showError(getString(R.string.net_no_connect));
            }
        }
    }

    /**
     * The loading view is hidden before any branch, so every outcome clears it.
     */
    private void handleRecommendResult(String result) {
        statusView.hideLoading();
        refreshLayout.finishLoadMore();
        if (h.a(result)) {
            if (currentPage == 1) {
                statusView.showEmpty();
            }
        } else {
            try {
                HomeInfoTypeBean recommendBean = JsonParser.getInstance().fromJson(HomeInfoTypeBean.class, result);
                // A missing body or an empty list shows the no-data error on the first page. On
                // later pages it leaves currentPage unchanged.
                if (recommendBean == null || recommendBean.getResult() == null || ListUtil.isEmpty(recommendBean.getResult().getList())) {
                    if (currentPage == 1) {
                        showError(getString(R.string.no_data_tip));
                    } else {
                        refreshLayout.setNoMoreData(true);
                    }

                    return;
                }

                recommendRecyclerView.setVisibility(View.VISIBLE);
                List<HomeInfoTypeBean.ResultBean.ListBean> itemBeanList = recommendBean.getResult().getList();
                // currentPage is above 1 only after a full first page has gone through showItems,
                // so the adapter already exists when appendItems runs.
                if (currentPage != 1) {
                    appendItems(itemBeanList);
                    // A short page leaves currentPage as it is. A full one moves on by one page.
                    if (itemBeanList.size() < pageSize) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        currentPage++;
                    }
                } else {
                    // 刷新集合
                    showItems(itemBeanList);
                    if (itemBeanList.size() < pageSize) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        // A full first page of 20 holds as many items as two 10-item pages, so
                        // paging continues at page 3.
                        currentPage += 2;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or bind failure replaces the list with the error page, also during
                // load-more.
                showError(e.getMessage());

            }
        }
    }

    @Override
    public void showError(String errMsg) {
        recommendRecyclerView.setVisibility(View.GONE);
        statusView.showError(errMsg);
    }

    /**
     * Same flow as handleRecommendResult, except the empty-result check shows an error with an
     * empty message instead of the empty page.
     */
    private void handleOtherResult(String result) {

        statusView.hideLoading();
        refreshLayout.finishLoadMore();
        if (h.a(result)) {
            if (currentPage == 1) {
                showError("");
            }
        } else {
            try {
                HomeInfoOtherBean otherBean = JsonParser.getInstance().fromJson(HomeInfoOtherBean.class, result);
                if (otherBean == null || otherBean.getResult() == null
                        || ListUtil.isEmpty(otherBean.getResult())) {
                    if (currentPage == 1) {
                        showError(getString(R.string.no_data_tip));
                    } else {
                        refreshLayout.setNoMoreData(true);
                    }
                    return;
                }
                recommendRecyclerView.setVisibility(View.VISIBLE);
                // Other tabs return the same item type as the recommend tab, so both feed one
                // adapter.
                List<HomeInfoTypeBean.ResultBean.ListBean> itemBeanList = otherBean.getResult();
                if (currentPage != 1) {
                    appendItems(itemBeanList);
                    if (itemBeanList.size() < pageSize) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        currentPage++;
                    }
                } else {
                    // 刷新集合
                    showItems(itemBeanList);
                    if (itemBeanList.size() < pageSize) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        currentPage += 2;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError(e.getMessage());
            }
        }

    }

    private void appendItems(List<HomeInfoTypeBean.ResultBean.ListBean> newPageList) {
        adapter.addData(newPageList);
        recommendRecyclerView.stopScroll();
        com.obdera.log.Logger.info(logTag, "onLoadMore loadMoreRefresh  currentPage=" + currentPage);
    }

    /**
     * The adapter is created lazily on the first delivered page, bound to this tabId. Later
     * first-page loads replace its data.
     */
    private void showItems(List<HomeInfoTypeBean.ResultBean.ListBean> beanList) {
        if (adapter == null) {
            feedsDataHolder = new HomeInfoFlowHolderFactory();
            adapter = new FeedsTabRecommendAdapter(feedsDataHolder, tabId);
            recommendRecyclerView.setAdapter(adapter);
            adapter.setData(beanList);
        } else {
            adapter.setData(beanList);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
        feedDisposables.dispose();
    }

}
