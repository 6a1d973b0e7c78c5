/*
 * Builds the lower half of a live-class room: a teacher bar with a follow button and a course
 * strip, over a tab pager holding chat, ranking, teacher-course and introduction pages. Course
 * data arrives in the arguments and is read in onCreate, before onCreateView builds the views,
 * tabs and listeners in that order. The tab set depends on liveState, the live SDK's chat and
 * playing flags, and whether a ranking URL has arrived. setLiveState and reloadRankList rebuild
 * the tabs through initTabs. Follow toggles go through LiveCourseApi, and each success is
 * broadcast on the default EventBus.
 */
package com.pritaren.postgraduate.liveclass.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.baseui.widget.CircleImageView;
import com.obdera.businesscommon.fragment.BaseModelFragment;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dlliveuikit.fragment.DLLiveChatFragment;
import com.obdera.framework.helper.AppCrash;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.ui.SlidingTabLayoutAcc;
import com.pritaren.postgraduate.app.webbridge.KeyboardHeightObserver;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import com.pritaren.postgraduate.liveclass.adapter.LiveClassViewPagerAdapter;
import com.pritaren.postgraduate.liveclass.api.LiveCourseApi;
import com.pritaren.postgraduate.liveclass.entity.CourseInfoEntity;
import com.pritaren.postgraduate.liveclass.entity.FollowStatusInfo;
import com.pritaren.postgraduate.liveclass.entity.FollowTeacherEvent;
import com.pritaren.postgraduate.liveclass.view.LiveFineSysCourseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 直播间 底部 聊天、课程表、简介
 */

public class LiveClassDetailFragment extends BaseModelFragment implements View.OnClickListener {
  private SlidingTabLayoutAcc tabLayout;
  private ViewPager viewPager;
  private ArrayList<Fragment> fragments;
  private final ArrayList<String> tabTitles = new ArrayList<>();
  private DLLiveChatFragment chatFragment;
  private LiveClassIntroduceFragment introduceFragment;
  private String liveId, teacherId;
  /**
   * Boxed; set only when courseInfo is present, from getIsFollow() == 1, and flipped after each
   * successful follow or unfollow request.
   */
  private Boolean isFollowed;
  private CircleImageView teacherAvatar;
  private TextView teacherNameView, followButton;
  private LiveFineSysCourseView sysCourseView;
  private CourseInfoEntity.Result courseInfo;
  /**
   * Tab selection: 1 and 2 may add chat and ranking tabs (2 only while the SDK is playing), and
   * any other value shows only the course and introduction tabs.
   */
  private int liveState;
  private ConstraintLayout teacherLayout;
  private View teacherLine;
  private String rankListUrl; //榜单url
  private LiveRankingListFragment rankingFragment;
  /**
   * Set once the first ranking URL arrives in reloadRankList; from then on every initTabs call
   * adds the ranking tab.
   */
  private boolean hasRankList;

  /**
   * Passes the course parcel and the live state through the argument bundle, so they are restored
   * again when the fragment is recreated.
   */
  public static LiveClassDetailFragment newInstance(int liveState, CourseInfoEntity.Result liveInfo) {
    LiveClassDetailFragment fragment = new LiveClassDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("liveInfo", liveInfo);
    bundle.putInt("liveState", liveState);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Fills liveId, teacherId and isFollowed from the parcel. A missing parcel leaves them null, and
   * then initViews skips the teacher bar fill.
   */
  private void readArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      liveState = bundle.getInt("liveState", 0);
      courseInfo = bundle.getParcelable("liveInfo");
      if (courseInfo != null) {
        liveId = String.valueOf(courseInfo.getId());
        teacherId = courseInfo.getTeacherId();
        isFollowed = (courseInfo.getIsFollow() == 1);
      }
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration matches the unregister in onDestroy, so the fragment receives events for its
    // whole lifetime, not just while its view exists.
    EventBus.getDefault().register(this);
    readArguments();
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  protected void onCreateView(Bundle savedInstanceState) {
    setContentView(R.layout.fragment_live_class_detail);
    initViews();
    initTabs();
    bindListeners();
  }

  /**
   * Must run after readArguments, because it paints the avatar, name, follow state and teacher
   * courses from courseInfo.
   */
  private void initViews() {
    sysCourseView = (LiveFineSysCourseView) findViewById(R.id.fineSysCourse);
    sysCourseView.setTitleVisible(false);
    tabLayout = (SlidingTabLayoutAcc) findViewById(R.id.tabLayout);
    viewPager = (ViewPager) findViewById(R.id.view_pager);
    teacherAvatar = (CircleImageView) findViewById(R.id.iv_head);
    teacherNameView = (TextView) findViewById(R.id.tv_teacher_name);
    followButton = (TextView) findViewById(R.id.tv_follow_teacher);
    teacherLayout = (ConstraintLayout) findViewById(R.id.cl_teacher_and_sys_course);
    teacherLine = findViewById(R.id.line_teacher);
    //关注状态栏，课表栏
    setTeacherLayoutVisible(true);
    if (courseInfo != null) {
      ImageLoadHelper.showImage(teacherAvatar, courseInfo.getTeacherImageUrl(), R.drawable.p_mrt_bg2_1);
      if (!TextUtils.isEmpty(courseInfo.getTeacherName())) {
        teacherNameView.setText(courseInfo.getTeacherName());
      }
      updateFollowButton(isFollowed);
      sysCourseView.loadTeacherCourses(courseInfo.getTeacherId(), liveId);
    }
  }

  private void bindListeners() {
    followButton.setOnClickListener(this);

    // Hides the teacher and course bar while the soft keyboard is up, for example while typing in
    // chat, and shows it again once the keyboard closes.
    KeyboardHeightObserver.observe(getActivity(), new KeyboardHeightObserver.KeyboardListener() {
      @Override
      public void onKeyboardShown(int keyboardSize) {
        setTeacherLayoutVisible(false);
      }

      @Override
      public void onKeyboardHidden(int keyboardSize) {
        setTeacherLayoutVisible(true);
      }
    });
    // The course view reports whether it has courses, and setTeacherLineVisible toggles the
    // divider from that. The observer is bound to the view lifecycle, so it stops when the view is
    // destroyed.
    sysCourseView.getCourseLiveData().observe(getViewLifecycleOwner(), this::setTeacherLineVisible);
  }

  //是否隐藏分割线
  private void setTeacherLineVisible(Boolean hasCourse) {
    // INVISIBLE rather than GONE, so the divider keeps its space when courses are shown.
    teacherLine.setVisibility(hasCourse ? View.INVISIBLE : View.VISIBLE);
  }

  /**
   * Rebuilds both tab lists from scratch on every call. Example: liveState 1 with a chat view and
   * a ranking URL gives chat, ranking, teacher courses, introduction; liveState 0 gives only the
   * last two. The chat fragment is reused across rebuilds, while the ranking and introduction
   * fragments are created anew.
   */
  private void initTabs() {
    fragments = new ArrayList<>();
    // tabTitles is final and shared with the previous adapter, so it is cleared in place instead
    // of being replaced.
    if (!ListUtil.isEmpty(tabTitles)) {
      tabTitles.clear();
    }
    if (liveState == 1) {
      if (DLLiveManager.getInstance().hasChatView()) {
        tabTitles.add(getString(R.string.live_chat_title));
        if (chatFragment == null) {
          chatFragment = DLLiveChatFragment.newInstance();
        }
        fragments.add(chatFragment);
      }
      if (hasRankList) {
        tabTitles.add(getString(R.string.live_class_rank_list_title));
        rankingFragment = LiveRankingListFragment.newInstance(String.valueOf(courseInfo.getRoomNum()), rankListUrl);
        fragments.add(rankingFragment);
      }
    } else if (liveState == 2 && DLLiveManager.getInstance().isPlaying()) {
      if (DLLiveManager.getInstance().hasChatView()) {
        tabTitles.add(getString(R.string.live_chat_title));
        if (chatFragment == null) {
          chatFragment = DLLiveChatFragment.newInstance();
        }
        fragments.add(chatFragment);
      }
      if (hasRankList) {
        tabTitles.add(getString(R.string.live_class_rank_list_title));
        rankingFragment = LiveRankingListFragment.newInstance(String.valueOf(courseInfo.getRoomNum()), rankListUrl);
        fragments.add(rankingFragment);
      }
    }
    tabTitles.add(getString(R.string.live_class_teacher_course_title));
    fragments.add(LiveTeacherCourseFragment.newInstance(liveId, String.valueOf(teacherId)));

    tabTitles.add(getString(R.string.live_class_intro_title));
    introduceFragment = LiveClassIntroduceFragment.newInstance(courseInfo.getInfo());
    fragments.add(introduceFragment);
    LiveClassViewPagerAdapter viewPagerAdapter = new LiveClassViewPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
    viewPager.setAdapter(viewPagerAdapter);
    // Keeps every page alive off screen, so switching tabs does not recreate the chat or web
    // pages.
    viewPager.setOffscreenPageLimit(fragments.size());
    addPageChangeListener();
    tabLayout.setViewPager(viewPager);
  }
  /**
   * Forwards the SDK's current announcement to the chat tab, and does nothing when no chat tab was
   * ever built.
   */
  public void refreshAnnouncement(){
    if(chatFragment != null){
      chatFragment.updateAnnounceTip(DLLiveManager.getInstance().liveAnnouncement());
    }
  }
  private ViewPager.OnPageChangeListener pageChangeListener;

  /**
   * initTabs can run several times, so the previous listener is removed first; otherwise each
   * rebuild would stack another listener and post duplicate events.
   */
  private void addPageChangeListener() {
    if (pageChangeListener != null) {
      viewPager.removeOnPageChangeListener(pageChangeListener);
    }
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {
      }

      @Override
      public void onPageSelected(int i) {
        // Only in liveState 1 is page 0 the chat tab, when a chat view exists. Other pages post
        // false, and page 0 without chat posts nothing.
        if (liveState == 1) {
          if (i == 0) {
            //切换到聊天tab时，返回值为true
            if (DLLiveManager.getInstance().hasChatView())
              EventBus.getDefault().post(true, "eventbus_select_chat_tab");
          } else {
            EventBus.getDefault().post(false, "eventbus_select_chat_tab");
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    };
    viewPager.addOnPageChangeListener(pageChangeListener);
  }

  public void setLiveState(int liveState) {
    this.liveState = liveState;
    initTabs();
  }

  /**
   * Tests whether the first tab is the chat tab by comparing titles, not which page is currently
   * shown.
   */
  public boolean isChatTabSelected() {
    return !ListUtil.isEmpty(tabTitles) &&
            tabTitles.get(0).equals(getString(R.string.live_chat_title));
  }

  private void updateFollowButton(boolean isFollowed) {
    if (isFollowed) {
      followButton.setText(getString(R.string.has_follow_tip));
      followButton.setBackgroundResource(R.drawable.shape_corner50_solid_cccccc);
    } else {
      followButton.setText(getString(R.string.un_follow_tip));
      followButton.setBackgroundResource(R.drawable.shape_corner50_solid_12cdd7);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_follow_teacher:
        // The action sent encodes the current state: 1 when already followed, meaning unfollow,
        // and 0 to follow.
        requestFollow(isFollowed ? 1 : 0);
        break;
      default:
        break;
    }
  }

  /**
   * 关注/取关老师
   */
  public void requestFollow(int action) {
    // The network check comes before the courseInfo check, so an offline user gets the no-network
    // toast even when there is no course.
    if (!isNetworkAvailable()) {
      showNoNetTip();
      return;
    }
    if (courseInfo == null) return;
    LiveCourseApi.getInstance().changeFocus(String.valueOf(courseInfo.getTeacherId()), action
            , new Observer() {
              @Override
              public void onNext(Object o) {
                handleFollowResult((String) o);
              }

              @Override
              public void onSubscribe(Disposable d) {
                addDisposable(d);
              }

              // On success, flips the local flag, repaints the button and posts a
              // FollowTeacherEvent tagged "eventbus_follow_teacher" so other screens can sync. A
              // null parse or a server failure leaves the state untouched and only shows a toast.
              public void handleFollowResult(String s) {
                try {
                  FollowStatusInfo followStatusInfo = JsonParser2.getInstance().fromJson(FollowStatusInfo.class, s);
                  if (followStatusInfo == null) {
                    showToastRes(R.string.operate_fail);
                  } else {
                    if (followStatusInfo.getSuccess()) {
                      if (action == 1) {
                        showToastRes(R.string.living_fllow_cancel);
                      } else {
                        showToastRes(R.string.attentionSuccess);
                      }
                      // Flipped locally instead of re-reading the server, so the next click sends
                      // the opposite action.
                      isFollowed = !isFollowed;
                      updateFollowButton(isFollowed);
                      EventBus.getDefault().post(new FollowTeacherEvent(isFollowed, courseInfo.getTeacherId()),
                              ("eventbus_follow_teacher"));
                    } else {
                      showToastMessage(followStatusInfo.getErrorMsg());
                    }
                  }
                } catch (Exception e) {
                  showToastMessage(e.getMessage());
                  e.printStackTrace();
                }
              }

              @Override
              public void onError(Throwable e) {
                showToastMessage(e.getMessage());
              }

              @Override
              public void onComplete() {

              }
            });
  }

  public void setTeacherLayoutVisible(boolean visible) {
    teacherLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   *重新加载榜单页面
   */
  /**
   * The room announced its answer ranking: the first announcement brings the ranking tab in with the
   * ranking's address, later ones reload it.
   */
  public void reloadRankList(String url){
    // When the ranking tab already exists, the new url is ignored and the existing page just
    // reloads. Calls made before the view pager exists, or with an empty url, are dropped.
    if (rankingFragment != null){
      rankingFragment.reloadPage();
    } else if (!TextUtils.isEmpty(url) && viewPager != null) {
      rankListUrl = url;
      hasRankList = true;
      initTabs();
    }
  }

  protected boolean isNetworkAvailable() {
    return AppCrash.isNetConnected(ModelApplication.getContext());
  }

  protected void showNoNetTip() {
    ToastUtils.showQuick(ModelApplication.getContext(), R.string.no_net);
  }

  protected void showToastRes(int resId) {
    ToastUtils.showQuick(ModelApplication.getAppContext(), resId);
  }

  protected void showToastMessage(String message) {
    ToastUtils.showQuick(ModelApplication.getAppContext(), message);
  }

  @Override
  public BaseTitleBarView createTitleBar() {
    return buildTitleBar();
  }

  /**
   * Returns null, so this fragment shows no title bar of its own.
   */
  public BaseTitleBarView buildTitleBar() {
    return null;
  }
}
