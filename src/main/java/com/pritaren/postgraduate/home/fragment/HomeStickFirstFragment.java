package com.pritaren.postgraduate.home.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obdera.baselib.fragment.BaseLazyFragment;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.ILoginAnalysisProvider;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.home.adapter.HomeStickFragmentAdapter;
import com.pritaren.postgraduate.home.db.TutorshipDao;
import com.pritaren.postgraduate.home.entity.TutorshipDbBean;
import com.pritaren.postgraduate.home.widget.FloatBtn;
import com.pritaren.postgraduate.jpush.NotificationReminder;
import com.pritaren.postgraduate.mall.view.NoScrollViewPager;
import com.pritaren.postgraduate.message.badge.MessageBadgeHelper;
import com.pritaren.postgraduate.message.ui.activities.NewMessageActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 首页容器页面，包含下拉刷新和专业 ViewPager
 */
public class HomeStickFirstFragment<S> extends BaseLazyFragment {
    private String lastSelectedKey;
    private ArrayList<TutorshipDbBean> tutorshipList;
    private NoScrollViewPager viewPager;
    private final String logTag = HomeStickFirstFragment.class.getSimpleName();
    private ImageView commentIcon;
    private TextView unreadView;
    private HomeStickFragmentAdapter pagerAdapter;
    private FloatBtn floatButton;
    private boolean inBackground;
    private final String storagePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
    private RefreshLayout smartRefreshLayout;
    private TutorshipDbBean selectedTutorship;
    private MainActivity mainActivity;
    private boolean userVisible; //对用户是否可见
    private final int handlerDelay = 100;//消息分发处理的间隔时间
    private final int maxRetries = 15;
    private final int timeoutMillis = 2000;

    /**
     * Running total of the scroll deltas from tag_scroll_tutor_tab_layout. It is never reset here.
     */
    int scrollOffset = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mainActivity stays null when the host is not a MainActivity, and the instanceof checks
        // below then skip all calls.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
    }

    /**
     * 消息分发处理
     */
    private final MessageDispatcher messageDispatcher = new MessageDispatcher(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 106 comes from loadTutorships. The delayed task runs only when
            // remindNotificationOnLaunch returns false.
            if (msg.what == 106 && !NotificationReminder.remindNotificationOnLaunch(getActivity())) {
                handleDelayedTask();
            }
            return false;
        }

    });

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        Logger.debug(logTag," 首页当前是否显示:"+isVisibleToUser);
        if (!(mainActivity instanceof MainActivity)) {
            return;
        }
        // Becoming visible updates the no-login prompt. Becoming hidden removes both the prompt
        // and the specific tip.
        if (isVisibleToUser) {
            mainActivity.handNoLogin();
        } else {
            mainActivity.hideNoLogin();
            mainActivity.hideSpecificTip();
        }
    }

    /**
     * 是否处于前台
     */
    @Override
    public void onStart() {
        super.onStart();
        inBackground = false;
    }

    /**
     * 是否处于后台
     */
    @Override
    public void onStop() {
        super.onStop();
        inBackground = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_stick_first_fragemnt_layout;
    }

    @Override
    protected void initView() {
        // Registered first so that events posted during setup are received. Unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        floatButton = findView(R.id.fb_btn);
        // The refresh listener uses pagerAdapter and viewPager. It can only fire on a pull, after
        // initViewPager has set them.
        tryLazyLoad();
        initHeaderViews();
        initViewPager();
        initMessageEntry();
    }

    /**
     * 初始化下拉刷新
     */
    public void tryLazyLoad() {
        smartRefreshLayout = findView(R.id.smart_refresh_layout);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据的时候需要将“上滑刷新”按钮置为可见状态
                if (floatButton != null && !floatButton.isAnimating()) {
                    floatButton.show();
                }

                pagerAdapter.refresh(viewPager, refreshCallback);
            }
        });
    }

    /**
     * 初始化状态栏view
     */
    private void initHeaderViews() {
        commentIcon = findView(R.id.iv_comment);
        unreadView = findView(R.id.tv_unred);
    }

    /**
     * 初始化view
     */
    private void initViewPager() {
        viewPager = findView(R.id.view_pager);
        viewPager.setHorizonScrollEnable(true);
        pagerAdapter = new HomeStickFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps one neighbour page on each side alive.
        viewPager.setOffscreenPageLimit(1);

        /**
         * ViewPager滑动状态监听事件
         */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // The global tutorship is updated only for positions inside tutorshipList, so
                    // an out-of-range page keeps the previous selection.
                    if (ListUtil.isIndexValid(tutorshipList, position)) {
                        selectedTutorship = tutorshipList.get(position);
                        AppState.setTutorship(selectedTutorship);
                    }

                    // Page 0 clears lastSelectedKey.
                    if (position == 0) {
                        lastSelectedKey = "";
                    } else {
                        try {
                            if (ListUtil.isIndexValid(tutorshipList, position)) {
                                tutorshipList.get(position);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 初始化消息入口
     */
    private void initMessageEntry() {
        commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ILoginAnalysisProvider iLoginAnalysisProvider = (ILoginAnalysisProvider)
                        Router.Companion.getInstance().build("/loginProvider/LoginAnalysisProvider").navigation();
                // The login analysis provider may be missing. In that case tracking is skipped and
                // the message page still opens.
                if (iLoginAnalysisProvider != null) {
                    iLoginAnalysisProvider.trackLogin("首页-消息通知");
                }
                NewMessageActivity.start(getActivity());
            }
        });

        if(mainActivity instanceof MainActivity){
            mainActivity.handNoLogin();
        }
    }

    @Override
    protected void lazyLoad() {
        loadTutorships();
    }

    /**
     * 加载专业数据
     */
    private void loadTutorships() {
        // Needs pagerAdapter from initViewPager. Each call reloads the list from the database and
        // schedules message 106 after 100ms.
        tutorshipList = TutorshipDao.getAll();
        pagerAdapter.setTutorships(tutorshipList);
        messageDispatcher.sendEmptyMessageDelayed(106, 100L);

    }

    /**
     * 处理延后的任务
     */
    public void handleDelayedTask() {
    }

    //==============================事件相关处理======================================
    @Subscriber(tag = "tag_ini_kai_xue_ji")
    public void innerFragmentRefresh(int currentTab) {
    }

    private void refreshTopNotify() {
    }


    @Subscriber(tag = "requestForFirstPageNotify")
    private void checkTopNotify(int type) {
        // Top-notify checks run only while this page is visible.
        if (!userVisible) {
            return;
        }
        com.obdera.log.Logger.debug(logTag,"checkTopNotify: 首页触发检查顶部通知的操作"+type);
        refreshTopNotify();
    }

    /**
     * 应用进入后台或回到前台
     */
    @Subscriber(tag = "RUN_IN_BACKGROUND")
    private void runInBackground(boolean requestThreshold) {
        // true sets the lifecycle source to 0. false resumes foreground work.
        if (requestThreshold) {
            AppLifecycle.getInstance().setSource(0);
        } else {
            resumeForeground();
        }
    }

    @Subscriber(tag = "tag_hvae_unread_main_tab")
    public void onEventMainThread(int hasUnred) {
        MessageBadgeHelper.setBadgeCount(unreadView,hasUnred);
    }

    @Subscriber(tag = "tutorship_refresh")
    public void onEventMainThread(boolean refresh) {
        if (refresh) {
            loadTutorships();
        }
    }

    private void resumeForeground() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public interface RefreshCallback {
        void onRefreshFinish();
    }

    private final RefreshCallback refreshCallback = new RefreshCallback() {
        @Override
        public void onRefreshFinish() {
            smartRefreshLayout.finishRefresh();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Signed in puts the floating button 32dp above the bottom edge. Otherwise it sits 80dp
        // above.
        if (AppState.isLogin()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) floatButton.getLayoutParams();
            layoutParams.bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp_32);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) floatButton.getLayoutParams();
            layoutParams.bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp_80);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "event_home_stick_first_scroll")
    public void homePageScroll(int scrollStatus) {
        // Posted when the feed list starts a drag. The button is not touched while it is
        // animating.
        if (floatButton != null && !floatButton.isAnimating()) {
            floatButton.hide();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "tag_enable_refresh")
    public void enablePullRefresh(boolean enableRefresh) {
        // Relies on smartRefreshLayout having been set in tryLazyLoad during initView.
        this.smartRefreshLayout.setEnableRefresh(enableRefresh);
    }

    /**
     * 累计专业列表的滚动距离
     *
     * @param abandon
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "tag_scroll_tutor_tab_layout")
    public void scrollTabLayout(int abandon) {
        scrollOffset += abandon;
    }

    @Subscriber(tag = "tag_change_main_view_pager_scroll")
    public void viewPagerScrollEnable(boolean value) {
        if (this.viewPager == null) {
            return;
        }
        this.viewPager.setHorizonScrollEnable(value);
    }

    @Subscriber(tag = "hot_words")
    public void onEventMainThread(String event) {
    }

    @Subscriber(tag = "loginOut")
    public void onEventLogout(String info) {
        // On logout, the no-login prompt is refreshed only while this page is visible.
        if (userVisible) {
            if (mainActivity != null) {
                mainActivity.handNoLogin();
            }
        }
    }

}
