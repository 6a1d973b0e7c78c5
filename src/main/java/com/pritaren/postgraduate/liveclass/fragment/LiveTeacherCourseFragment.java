/*
 * Lists a teacher's live courses inside the live room, loading pages from LiveCourseApi and
 * showing them in a LiveCourseListView. Pull-to-refresh is off; only load-more is enabled. The
 * page, loadedPages, courseOffset and isLoadingMore fields are shared by the request, error and
 * parse steps. They are advanced before each request and rolled back when a load-more fails.
 * Clicking a course either toggles an appointment or enters the live room and closes the host
 * activity.
 */
package com.pritaren.postgraduate.liveclass.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.framework.task.GenericTask;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppPermission;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.BaseModelFragment;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.liveclass.api.LiveCourseApi;
import com.pritaren.postgraduate.liveclass.enter.LiveClassEnterManager;
import com.pritaren.postgraduate.liveclass.entity.LiveCourse;
import com.pritaren.postgraduate.liveclass.entity.LiveCourseListInfo;
import com.pritaren.postgraduate.liveclass.entity.TotalSizePageContentInfo;
import com.pritaren.postgraduate.liveclass.view.LiveCourseListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间中老师课表页面
 */
public class LiveTeacherCourseFragment extends BaseModelFragment {

  private SmartRefreshLayout refreshLayout;
  private LiveCourseListView courseListView;
  private String courseId, teacherId;
  private List<LiveCourse> courseList;

  /**
   * Sent to the server as the page to fetch; it starts at 1 and moves by one per load-more.
   */
  private int page = 1; //页码
  /**
   * Stays true after a load-more until loadFirstPage resets it, and picks between toast and
   * full-screen error handling.
   */
  private boolean isLoadingMore; //是否正在加载更多
  private int loadedPages; //当此次请求后，已经加载的总页数
  /**
   * Index in courseList where the newest page starts. It assumes 10 courses per page: offset 0 for
   * page 1, 10 for page 2.
   */
  private int courseOffset = 0;

  public static LiveTeacherCourseFragment newInstance(String couserId, String teacherId) {
    LiveTeacherCourseFragment fragment = new LiveTeacherCourseFragment();
    Bundle bundle = new Bundle();
    bundle.putString("courseId", couserId);
    bundle.putString("teacherId", teacherId);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void readArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      courseId = AppPermission.nullToEmpty(bundle.getString("courseId"));
      teacherId = AppPermission.nullToEmpty(bundle.getString("teacherId"));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readArguments();
  }

  @Override
  protected void onCreateView(Bundle savedInstanceState) {
    setContentView(R.layout.fragment_live_teacher_course);
    initViews();
    bindListeners();
  }

  private void initViews() {
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_teacher_course);
    refreshLayout.setEnableRefresh(false);
    courseListView = (LiveCourseListView) findViewById(R.id.courseListView);
  }

  private void bindListeners() {
    refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> onRefresh(layout));
    courseListView.getClickCourseLiveData().observe(getViewLifecycleOwner(),
            courClick -> onCourseClicked(courClick));
    if (mErrorView != null) {
      mErrorView.setRetryListener(view -> onRetryClicked(view));
    }
    // A first load happens only when both ids are present. Without them the empty "no course" view
    // shows and no request is made.
    if (!TextUtils.isEmpty(teacherId)&&!TextUtils.isEmpty(courseId)) {
      if (isNetworkConnected()) {
        loadFirstPage();
      } else {
        showErrorViewWithText(R.string.no_net, true);
      }
    } else {
      showEmptyDataViewWithText(getResources().getString(R.string.live_no_course_wait));
    }
  }

  /**
   * Despite the name, this is the load-more callback. Offline, it ends the footer spinner at once
   * so it does not hang.
   */
  private void onRefresh(RefreshLayout refreshLayout) {
    if (isNetworkConnected()) {
      loadNextPage();
    } else {
      refreshLayout.finishLoadMore();
      showNoNetToast();
    }
  }

  //直播课表列表，直播中、预约维护、预约
  private void onCourseClicked(LiveCourseListView.CourseClickInfo courClick) {
    if (!isNetworkConnected()) {
      showNoNetToast();
      return;
    }
    final LiveCourse course = courClick.course;
    if (course == null) return;
    // A free course with status 2 and a click count of 1 toggles an appointment at that list
    // position. Every other click enters the live class with source "qita", and the activity
    // finishes once the room is entered.
    if (course.isFree() && 2 == course.status && 1 == courClick.count) {
      //预约
      courseListView.toggleAppointment(getActivity(), course, courClick.position);
    } else {
      //直播或回放
      LiveClassEnterManager.getInstance().enterLiveClass(course.courseId, "qita", () -> finishActivity());
    }
  }

  //进入直播间后，关闭直播列表页
  private void finishActivity() {
    if (getActivity() != null && !getActivity().isFinishing()) {
      getActivity().finish();
    }
  }

  //点击重试，重新加载进行首次请求
  private void onRetryClicked(View view) {
    if (isNetworkConnected()) {
      loadFirstPage();
    } else {
      showNoNetToast();
    }
  }


  /**
   * Resets all paging state before requesting, so a retry after an error starts clean from page 1.
   */
  private void loadFirstPage() {
    //第一页
    page = 1;
    isLoadingMore = false;
    loadedPages = 1;
    courseOffset = 0;
    requestCourses();
    refreshLayout.finishRefresh();
  }

  //加载下一页
  private void loadNextPage() {
    isLoadingMore = true;
    page = page + 1;
    courseOffset = courseOffset + 10;
    requestCourses();
  }


  private void requestCourses() {
    //获取老师课表中的课程列表
    LiveCourseApi.getInstance().getTeacherList(courseId, teacherId, page, new GenericTask() {

      @Override
      public void onNext(Object o) {
        handleResult((String) o);
      }

      @Override
      public void onSubscribe(Disposable d) {
        addDisposable(d);
        // The full-screen loading view shows only for first-page loads; load-more relies on the
        // footer spinner.
        if (!isLoadingMore) {
          showLoadingView();
        }
      }

      public void handleResult(String s) {
        parseCourseList(s);
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        // A failed load-more keeps the current list, rolls back paging and shows a toast. A failed
        // first load shows a retryable error view and disables load-more.
        if (isLoadingMore) {
          page = page - 1;
          courseOffset = courseOffset - 10;
          showCustomToast(e.getMessage());
          refreshLayout.finishLoadMore();
        } else {
          showErrorViewWithText(e.getMessage(), true);
          refreshLayout.setEnableLoadMore(false);
        }
      }
    });
  }

  // 解析返回的课表列表
  private void parseCourseList(final String json) {
    // Clears the loading and error views before parsing, so any of the outcomes below starts from
    // the list area.
    hideErrorView();
    hideLoadingView();
    LiveCourseListInfo listInfo = null;
    String errorInfo = null;
    try {
      listInfo = JsonParser2.getInstance().fromJson(LiveCourseListInfo.class, json);
    } catch (Exception e) {
      e.printStackTrace();
      errorInfo = e.getMessage();
    }
    // Incremented before the result is checked, so an empty load-more page still counts. A failed
    // one is undone below.
    if (isLoadingMore) {
      loadedPages++;
    }
    if (null == listInfo) {
      if (isLoadingMore) {
        loadedPages--;
        page = page - 1;
        courseOffset = courseOffset - 10;
        showCustomToast(errorInfo);
        refreshLayout.finishLoadMore();
      } else {
        refreshLayout.setEnableLoadMore(false);
        showErrorViewWithText(errorInfo, false);
      }
    } else {
      final TotalSizePageContentInfo<List<LiveCourse>> paginationInfo =
              listInfo.getResult();
      if (paginationInfo == null || AppDownloader.isEmpty(paginationInfo.getContent())) {
        if (isLoadingMore) {
          refreshLayout.finishLoadMore();
        } else {
          showEmptyDataViewWithText(getResources().getString(R.string.live_no_course_wait));
          refreshLayout.setEnableLoadMore(false);
          // For an empty first page with non-null page info, the empty content is still passed to
          // the list view, which replaces any earlier rows.
          if(paginationInfo!=null&&AppDownloader.isEmpty(paginationInfo.getContent())){
            courseListView.showCourses(paginationInfo.getContent());
          }
        }
      } else {
        // A first-page load replaces the old rows, and a load-more appends. courseList is created
        // lazily on the first non-empty result.
        if (!isLoadingMore && !AppDownloader.isEmpty(courseList)) {
          courseList.clear();
        }
        if (null == courseList) {
          courseList = new ArrayList<>();
        }
        courseList.addAll(paginationInfo.getContent());
        if (isLoadingMore){
          // Redraws only the newly added range. Example: page 2 with 10 items gives offset 10 and
          // count 10, so rows 10 to 19 are updated.
          courseListView.showCoursesFrom(courseList, courseOffset,
                  AppDownloader.size(paginationInfo.getContent()));
        }else{
          courseListView.showCourses(courseList);
        }
        refreshLayout.finishLoadMore();
        // Load-more stays on while fewer pages are loaded than the server reports. With totalPages
        // 3, it is enabled after page 1 and switched off once loadedPages reaches 3.
        refreshLayout.setEnableLoadMore(loadedPages < paginationInfo.getTotalPages());
      }
    }
  }

  //网络是否可用
  @Override
  protected boolean isNetworkConnected() {
    return AppCrash.isNetConnected(ModelApplication.getContext());
  }

  @Override
  protected void showNoNetToast() {
    ToastUtils.showQuick(ModelApplication.getContext(), R.string.no_net);
  }

  @Override
  protected void showCustomToast(String message) {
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
