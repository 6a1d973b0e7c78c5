/*
 * Home tab page that shows a fixed list of item types in a nested scrolling list with
 * pull-to-refresh. Visibility hints switch the adapter's loading state, show or hide the login and
 * tip prompts on MainActivity, and replay a refresh that was deferred while hidden. Each scroll
 * reports top and bottom state over EventBus, so the host can enable outer refresh, switch the tab
 * icon and lock the pager. A pull calls refreshData, which refreshes the adapter and calls
 * lazyLoad, whose delayed task finishes the refresh and clears the loading flag. The EventBus
 * registration made in initData is released in onDestroy.
 */
package com.pritaren.postgraduate.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.ILoginAnalysisProvider;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.app.webbridge.StringHolder;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.home.adapter.HomeFirstInnerEduAdapter;
import com.pritaren.postgraduate.home.holderfactory.HomeFirstInnerAdapter;
import com.pritaren.postgraduate.home.entity.TutorshipDbBean;
import com.pritaren.postgraduate.home.widget.ChildRecyclerView;
import com.pritaren.postgraduate.home.widget.ParentRecyclerView;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 首页
 */
public class HomeFirstInnerFragment extends com.obdera.baselib.fragment.BaseHomeLazyFragment {

    private ImageView commentIcon;
    private ParentRecyclerView recommendList;
    private HomeFirstInnerEduAdapter eduAdapter;
    private TutorshipDbBean tutorshipBean;
    private String logTag = getClass().getSimpleName();
    /**
     * True from the start of a manual refresh until lazyLoad's delayed task clears it; it blocks
     * overlapping refreshes.
     */
    private boolean loading = false;
    /**
     * Set when a refresh is asked for while hidden, and consumed on the next visible hint.
     */
    private boolean pendingLoad;
    private RefreshCallback callback;
    private RefreshLayout refreshLayout;
    public static String mainPageTitle = ResourceUtils.getString(R.string.main_page_str);
    /**
     * The order here sets list positions; the position of type 10 is the threshold for the
     * adapter's loading state.
     */
    List<Integer> itemTypes = new ArrayList<>();
    private int pageSize = 3;
    private DLLinearLayoutManager layoutManager = null;
    /**
     * Lets only the first zero-distance scroll callback set the initial loading state.
     */
    private boolean firstScroll = true;

    public static HomeFirstInnerFragment newInstance(Bundle args){
        HomeFirstInnerFragment fragment = new HomeFirstInnerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Posts nothing unless the page is visible and the list exists.
        updateScrollState();
        // 页面可见时：延迟加载数据 or 恢复加载数据 or 展示弹框
        if (isVisibleToUser) {
            if (getActivity() instanceof MainActivity){
                ((MainActivity) getActivity()).handNoLogin();
            }
            if (eduAdapter != null){
                eduAdapter.setLoadingState(true);
            }
            // Replays at most one deferred refresh, however many were asked for while hidden.
            if (pendingLoad) {
                refreshData();
                pendingLoad = false;
            }
        } else {
            if (getActivity() instanceof MainActivity){
                ((MainActivity) getActivity()).hideNoLogin();
                ((MainActivity) getActivity()).hideSpecificTip();
            }
            if (eduAdapter != null){
                eduAdapter.setLoadingState(false);
            }
        }
        // Broadcast on every hint, visible or not, so listeners can track the home page state.
        EventBus.getDefault().post(isVisibleToUser, "EVENT_TAG_HOME_VISIBLE");
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        if (null != args){
            // Item types are added only when arguments exist; without them the list stays empty
            // and indexOf(10) returns -1.
            tutorshipBean = (TutorshipDbBean) args.getSerializable("tutorshipBbBean");

            // 首页列表的条目类型
            itemTypes.add(10);
            itemTypes.add(
                    11);
            itemTypes.add(
                    13);

            itemTypes.add(14);

        }
    }

     @Override
    protected void initData() {
        // Registration here is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initRecyclerView();
        initCommentListener();
    }

     @Override
    protected void lazyLoad() {

        EventBus.getDefault().post(0, "tag_ini_kai_xue_ji");

        // Only a refresh started by refreshData sets loading; half a second later the list stops
        // any fling, the refresh header closes and loading is cleared so the next pull can
        // refresh.
        if (loading){
            recommendList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recommendList.stopScroll();
                    refreshLayout.finishRefresh();
                    loading = false;
                }
            }, 500);
        }

    }

    private void initRecyclerView() {
        commentIcon = findView(R.id.iv_comment);
        recommendList = findView(R.id.home_recommend_rv);
        layoutManager = new DLLinearLayoutManager(getActivity());
        recommendList.setLayoutManager(layoutManager);

        recommendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    EventBus.getDefault().post(0, "event_home_stick_first_scroll");
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    if (layoutManager != null){
                        // Example with types [10, 11, 13, 14]: indexOf(10) is 0, so resting at
                        // position 0 turns loading on and any later position turns it off. With an
                        // empty list the threshold is -1, so loading is always turned off.
                        if (layoutManager.findFirstVisibleItemPosition() > itemTypes.indexOf(10)){
                            if (eduAdapter != null){
                                eduAdapter.setLoadingState(false);
                            }
                        }else {
                            if (eduAdapter != null){
                                eduAdapter.setLoadingState(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                updateScrollState();
                // 通知纵向滚动距离
                EventBus.getDefault().post(dy, "tag_scroll_tutor_tab_layout");
                /** 首次回调且列表未滑动时，更新适配器状态 */
                if (firstScroll && layoutManager != null && dy == 0){
                    // RecyclerView reports onScrolled with zero distance after a layout pass,
                    // which is used here to set the initial state before the user scrolls.
                    firstScroll = false;
                    if (layoutManager.findFirstVisibleItemPosition() <= itemTypes.indexOf(10)){
                        if (eduAdapter != null){
                            eduAdapter.setLoadingState(true);
                        }
                    }
                }
            }
        });
        // The adapter must be attached before refresh wiring; tryLazyLoad here only configures the
        // refresh header and listener and loads nothing.
        setupAdapter();

        tryLazyLoad();
    }

    public void tryLazyLoad(){

        refreshLayout = findView(R.id.smart_refresh_layout);

        refreshLayout.setRefreshHeader(new ClassicsHeader(context));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every pull goes through refreshData, so the visibility, network and loading
                // checks apply to it.
                refreshData();
            }
        });
    }

    private void initCommentListener(){
        commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The provider comes from the router and may be null, so tracking is skipped in
                // that case while navigation still happens.
                ILoginAnalysisProvider iLoginAnalysisProvider = (ILoginAnalysisProvider)Router.Companion.getInstance().build("/loginProvider/LoginAnalysisProvider").navigation();

                if (null != iLoginAnalysisProvider){
                    iLoginAnalysisProvider.trackLogin("首页-消息通知");
                }
                if (HomeFirstInnerFragment.this.getActivity() != null){
                    ChatWebActivity.start(HomeFirstInnerFragment.this.getActivity());
                }
            }
        });

        // Also runs at setup, so the login prompt appears even before any visibility hint.
        if (getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).handNoLogin();
        }

    }


    private void setupAdapter() {
        // The adapter is created only once; later calls just replace the item types.
        if (eduAdapter == null){
            HomeFirstInnerAdapter adapter = new HomeFirstInnerAdapter("9", "","40",mainPageTitle,tutorshipBean,this);
            
            eduAdapter = new HomeFirstInnerEduAdapter(adapter);
            recommendList.setAdapter(eduAdapter);
        }

        eduAdapter.replaceItems(itemTypes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (callback != null) {
            // Fired on every view teardown until onDestroy clears the callback.
            callback.onViewDestroyed();
        }
    }

     @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        callback = null;
    }

    @Subscriber(tag = "main_refresh")
    public void onEventMainThread(StringHolder tag) {
        // Reacts only when this page is visible and the event carries the home tab value. At the
        // bottom, the outer list scrolls back to the start and the inner child list jumps to its
        // first item; otherwise it scrolls to the last item type, for example position 3 with four
        // types.
        if (visibleToUser && "tab_home".equals(tag.getValue())) {
            if (recommendList == null) {
                return;
            }
            if (recommendList.isAtBottom()) {
                recommendList.smoothScrollToPosition(0);
                ChildRecyclerView childRecyclerView = recommendList.getChildRecyclerView();
                if (childRecyclerView != null) {
                    childRecyclerView.scrollToPosition(0);

                }
            } else {
                recommendList.smoothScrollToPosition(Integer.valueOf(itemTypes.size() - 1));
            }
        }
    }

    public void refreshData(){
        /** 手动刷新数据的时候，如当前页面非用户可见，则延迟刷新数据 */
        // 页面未获取焦点
        if (!visibleToUser) {
            // The request is kept rather than dropped and runs on the next visible hint.
            pendingLoad = true;
            return;
        }
        // 判断没有网络
        if (!NetworkUtil.isConnected(getActivity())){
            ToastUtils.showShort(getContext(),getResources().getString(R.string.no_net));
            // The refresh header is closed here because no delayed task will close it on this
            // path.
            refreshLayout.finishRefresh();
            return;
        }

        // 防止继续下滑去刷新 重复刷新
        if (!loading){
            loading = true;
            // 刷新数据
            if (eduAdapter != null){
                eduAdapter.refresh();
            }
            lazyLoad();
        }
    }


    @Override
    public void onStop() {
        super.onStop();

    }


    /** 列表是否位于顶部 */
    boolean atTop;


    /** 根据当前列表位置，刷新外层 */
    private void updateScrollState() {
        if (!visibleToUser || recommendList == null) {
            return;
        }

        // A zero offset means the list is not scrolled at all; this flag enables outer refresh,
        // while the pager lock uses the list's own isAtTop check.
        atTop = recommendList.computeVerticalScrollOffset() == 0;
        EventBus.getDefault().post(atTop, "tag_enable_refresh");

        // 根据是否在底部，通知主页切换 tab 图标
        boolean atBottom = recommendList.isAtBottom();
        postMainTabIcon(atBottom);

        // 根据是否在顶部，通知主页 viewpager 是否可以继续滚动
        postViewPagerScroll(recommendList.isAtTop());
    }

    /** 使用eventbus，通知主页修改tab图标 */
    private void postMainTabIcon(boolean atBottom) {
        // Posts 1 when the list is at the bottom and 0 otherwise, on every scroll callback while
        // visible.
        if (atBottom) {
            EventBus.getDefault().post(1, "tag_change_main_tab_icon");
        } else {
            EventBus.getDefault().post(0, "tag_change_main_tab_icon");
        }
    }

    /** 使用eventbus，通知主页修改viewpager是否可以继续滚动 */
    private void postViewPagerScroll(boolean isAtTop) {
        // Posted on every scroll callback while visible, even when the value has not changed.
        EventBus.getDefault().post(isAtTop, "tag_change_main_view_pager_scroll");
    }


    /** 设置视图销毁时的回调 */
    public void setCallback(RefreshCallback callback) {
        this.callback = callback;
    }

    /**
     * Lets the owner learn when this fragment's view is torn down.
     */
    public interface RefreshCallback {
        void onViewDestroyed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_main;
    }
}
