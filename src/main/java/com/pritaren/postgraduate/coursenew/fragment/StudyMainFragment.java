/*
 * Drives the study tab: a pull-to-refresh list whose adapter receives a list of page type ids, and
 * refreshList rebuilds that list from the sign-in state. The fragment registers on the simple
 * EventBus in initViews before its views are built. Most later work arrives as tagged events, such
 * as login, logout, tab switch, payment and refresh requests. These events either call refreshList
 * directly or, while the page is hidden, set needRefresh for refresh_course_dialog to act on. A
 * separate updata_his event reloads the latest play position from the record databases.
 */
package com.pritaren.postgraduate.coursenew.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.baselib.util.PageStateHolder;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordLifecycle;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppSync;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.app.ui.BaseLazyFragment;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.app.webbridge.DensityUtils;
import com.pritaren.postgraduate.app.webbridge.StringHolder;
import com.pritaren.postgraduate.coursenew.adapter.CourseMainAdapter;
import com.pritaren.postgraduate.coursenew.helper.CourseHolderFactory;
import com.pritaren.postgraduate.coursenew.helper.StudyRecordUploader;
import com.pritaren.postgraduate.hlsplayer.database.LastPositionDao;
import com.pritaren.postgraduate.hlsplayer.database.LastPositionFreeDao;
import com.pritaren.postgraduate.hlsplayer.entity.LastPosition;
import com.pritaren.postgraduate.message.badge.MessageBadgeHelper;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;
import com.github.jdsjlzx.a.g;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/* 
 * 类描述：学习页面
 */
public class StudyMainFragment<S> extends BaseLazyFragment {
    private final String logTag = getClass().getSimpleName();
    private LRecyclerView recyclerView;
    private CourseMainAdapter courseAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private RelativeLayout rootLayout;
    /**
     * Page type ids handed to the adapter; each rebuild replaces it with a new list instead of
     * editing it in place.
     */
    private List<Integer> selectedSubjectIds;
    private PageStateHolder loadingView;
    private CourseHolderFactory presenter;
    /**
     * Last value given to setUserVisibleHint; it decides whether main_refresh and
     * eventBusRefreshStudy rebuild now or do nothing or wait.
     */
    private boolean userVisible;
    /**
     * Set by refresh while the page is hidden, so that refresh_course_dialog rebuilds later; every
     * rebuild clears it again.
     */
    private boolean needRefresh;
    /**
     * Starts true; close_his turns it off for the rest of this fragment's life, and from then on
     * updata_his events are ignored.
     */
    private boolean lastPositionEnabled = true;
    /**
     * Set from outside through setTutorshipMode; it lets updata_his proceed even when
     * StudyRecordUploader.throttle returns false.
     */
    private boolean tutorshipMode;
    private View msgView;
    private TextView unreadView;
    /**
     * 最新学习记录
     */
    private LastPosition lastPosition;

    private final int maxSize = 5;
    private final ConcurrentHashMap<String, String> pendingValues = new ConcurrentHashMap<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.study_main_fragment;
    }

    /**
     * Builds the views in a fixed order: the loading view, adapter and footer must exist before
     * initListeners and refreshList touch them.
     */
    private void initViews2() {
        rootLayout = (RelativeLayout) findView(R.id.root_rl);
        loadingView = new PageStateHolder(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The loading view fills root_rl except for a 44dp strip at the top, converted to pixels
        // for the screen density.
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 44f);
        rootLayout.addView(loadingView.getLoadingView().getRootView(), layoutParams);
        recyclerView = (LRecyclerView) findView(R.id.study_subject_list);
        msgView = findView(R.id.rl_msg);
        unreadView = (TextView) findView(R.id.tv_unred);
        DLLinearLayoutManager linearLayoutManager = new DLLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built around this factory, and onDestroy releases the factory's holders.
        presenter = new CourseHolderFactory(this);
        courseAdapter = new CourseMainAdapter(presenter);
        wrapperAdapter = new LRecyclerViewAdapter(courseAdapter);
        // The footer is inflated with the list as parent but with attach set to false, so it gets
        // layout params without being added to the list.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.subject_foot_view_layout, recyclerView, false);
        wrapperAdapter.b(footView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(wrapperAdapter);
        initListeners();
        iniTitleLeftActivityImage(0);
        // The badge starts from MainActivity's unread count only when that activity hosts the
        // fragment; later counts arrive through tag_hvae_unread_main_tab.
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                int unReadCount = ((MainActivity) getActivity()).getUnReadCount();
                MessageBadgeHelper.setBadgeCount(unreadView, unReadCount);
            }
        }
        // Signed in, the list is not filled here; it waits for lazyLoad or one of the refresh
        // events.
        if (!AppState.isLogin()) {
            refreshList();
        }
    }

    private void initListeners() {
        recyclerView.setOnRefreshListener(new g() {
            @Override
            public void onRefresh() {
                // Pulling to refresh while offline shows a toast and leaves the list as it is.
                if (AppCrash.isNetworkConnected(getActivity())) {
                    refreshList();
                } else {
                    AppSync.showToast(getContext(), R.string.not_net);
                    recyclerView.a(0);
                }
            }
        });
        msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When signed out, the login source is recorded as the study page first; the chat
                // page opens whether or not the user is signed in.
                if (!AppState.isLogin()) {
                    AppLifecycle.getInstance().setLoginSource("学习");
                }
                if (getActivity() != null) {
                    ChatWebActivity.start(getActivity());
                }
            }
        });
    }

    /**
     * Rebuilds the page types and clears any deferred refresh. Signed out shows type 3 only,
     * behind a loading view. Signed in shows types 0, 1 and 2. A new list is handed to the adapter
     * each time, and the view returns to the top.
     */
    private void refreshList() {
        needRefresh = false;
        selectedSubjectIds = new ArrayList<>();
        if (!AppState.isLogin()) {
            selectedSubjectIds.add(3);
            loadingView.showLoading();
        } else {
            selectedSubjectIds.add(0);
            selectedSubjectIds.add(1);
            selectedSubjectIds.add(2);
            resetLoadingState();
        }
        courseAdapter.setPageTypes(selectedSubjectIds);
        courseAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    /**
     * Loads the latest play position only when all gates pass: close_his not received, signed in,
     * and either throttle returns true or tutorship mode is on. With isRecordUpload true, it syncs
     * play records for the current uid and reloads positions asynchronously from both the start
     * and stop callbacks, so updateLastPosition can run twice per sync. Otherwise it reads
     * LastPositionFreeDao on the calling thread.
     */
    @Subscriber(tag = "updata_his")
    private void initLastPosition(boolean isRecordUpload) {
        if (!lastPositionEnabled) {
            return;
        }
        if ((!StudyRecordUploader.throttle() && !tutorshipMode) || !AppState.isLogin()) {
            return;
        }
        if (isRecordUpload) {
            RecordClientManager.getInstance().syncPlayRecords(AppState.getUid(), "",true, new RecordLifecycle() {
                @Override
                public void start() {
                    LastPositionDao.loadPositionsAsync(new Consumer<LastPosition>() {
                        @Override
                        public void accept(LastPosition lastPositionLastPosition) throws Exception {
                            lastPosition = lastPositionLastPosition;
                            updateLastPosition();
                        }
                    });
                }

                @Override
                public void stop() {
                    LastPositionDao.loadPositionsAsync(new Consumer<LastPosition>() {
                        @Override
                        public void accept(LastPosition lastPositionLastPosition) throws Exception {
                            lastPosition = lastPositionLastPosition;
                            updateLastPosition();
                        }
                    });
                }
            });
        } else {
            lastPosition = LastPositionFreeDao.getLatestPosition();
            updateLastPosition();
        }
    }


    private void updateLastPosition(){

    }

    @Subscriber(tag = "refresh_end")
    public void onEventMainThread(StringHolder diableRefresh) {
        // The event's value must equal its own tag; any other value is ignored.
        if ("refresh_end".equals(diableRefresh.getValue())) {
            recyclerView.a(0);
        }
    }

    @Subscriber(tag = "tab_course")
    private void initStudyList(int pos) {
        refreshList();
    }

    @Subscriber(tag = "refresh_study_left_top_view")
    public void iniTitleLeftActivityImage(int unreadCount) {
    }

    @Subscriber(tag = "main_refresh")
    public void initStudyList(StringHolder indexFagmentrefresh) {
        if (!AppCrash.isNetworkConnected(getContext())) {
            AppSync.showToast(getContext(), R.string.home_load_no_net);
            return;
        }
        if (indexFagmentrefresh == null) {
            return;
        }
        if ("tab_course".equals(indexFagmentrefresh.getValue()) && userVisible) {
            refreshList();
        }
    }

    @Subscriber(tag = "refresh_course_dialog")
    public void refreshDialog(int code) {
        if (needRefresh) {
            refreshList();
        } else {
            tryLazyLoad();
        }
    }

    @Subscriber(tag = "login_success")
    private void login(String loginSuccess) {
        refreshList();
        iniTitleLeftActivityImage(0);
    }

    @Subscriber(tag = "loginOut")
    public void onEventLogout(String logout) {
        refreshList();
        iniTitleLeftActivityImage(0);
    }

    @Subscriber(tag = "eventBusRefreshStudy")
    private void refresh(int ecode) {
        if (userVisible) {
            refreshList();
        } else {
            needRefresh = true;
        }
    }

    /** A course was paid (the pay pages and the web bridge post it): the study list is refreshed as above. */
    @Subscriber(tag = "EVENT_HAVE_PAY_COURSE")
    private void coursePaid(String paid) {
        refresh(0);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.releaseHolders();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        // Registration comes before view setup, so events can be delivered from this point on.
        EventBus.getDefault().register(this);
        initViews2();
    }

    @Override
    protected void lazyLoad() {
        // Rebuilds unconditionally, whatever the sign-in state.
        refreshList();
    }

    @Subscriber(tag = "tag_hvae_unread_main_tab")
    public void onEventMainThread(int currentPosition) {
        // The int is the unread count and goes straight to the badge.
        MessageBadgeHelper.setBadgeCount(unreadView, currentPosition);
    }

    @Subscriber(tag = "close_his")
    public void closeHisView(int pos) {
        lastPositionEnabled = false;
    }

    /**
     * Hides every state and then shows loading again through tryLazyLoad, so a signed-in rebuild
     * ends with the loading view visible.
     */
    private void resetLoadingState() {
        loadingView.hideAll();
        tryLazyLoad();
    }

    /**
     * Only shows the loading view; nothing is fetched here.
     */
    public void tryLazyLoad() {
        loadingView.showLoading();
    }

    public void setTutorshipMode(boolean tutorshipMode) {
        this.tutorshipMode = tutorshipMode;
    }

    @Subscriber(tag = "tutorship_refresh")
    public void tutorshipTargetPageRefresh(boolean b) {
        // Rebuilds only when the flag is true and the user is signed out; when signed in, the
        // event does nothing.
        if (b && !AppState.isLogin()) {
            refreshList();
        }
    }

    @Subscriber(tag = "event_course_open_refresh")
    private void refreshPage(boolean ecode) {
        Logger.debug(logTag, "study main fragment new refresh");
        Logger.debug(logTag, "study main fragment old refresh");
        // Waits 1000ms, then repeats the body of refreshList. The differences are a null guard on
        // loadingView and no loading-state reset while signed in.
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                needRefresh = false;
                selectedSubjectIds = new ArrayList<>();
                if (!AppState.isLogin()) {
                    selectedSubjectIds.add(3);
                    if (loadingView != null) {
                        loadingView.showLoading();
                    }
                } else {
                    selectedSubjectIds.add(0);
                    selectedSubjectIds.add(1);
                    selectedSubjectIds.add(2);
                }
                courseAdapter.setPageTypes(selectedSubjectIds);
                courseAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }
        }, 1000);
    }

    @Subscriber(tag = "addStudyDialogNext")
    private void showNextDialog(int aBoolean) {
    }
}
