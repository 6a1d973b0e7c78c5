/*
 * Shows one class's live-course calendar and lets the user filter it by subject and copy its
 * courses into the device calendar. The start method puts a class id, course ids and an extra
 * value into the intent, and initParams reads them back. loadData asks CourseApi for the month's
 * courses, and for the class info on the first load, on pull-to-refresh and on restart. Each
 * result goes to the list adapter, which also draws the calendar. The fields calendarDate,
 * selectedCalendar and subjectId are the query state, and the adapter callbacks and the subject
 * popup change them. After each course result the calendar-permission flow runs, which saves the
 * courses or shows a reminder button in the title bar.
 */
package com.pritaren.postgraduate.course.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.log.Logger;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppSync;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppBackup;
import com.obdera.framework.helper.AppPermission;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.course.adapter.ItemSelectPopupWindowAdapter;
import com.pritaren.postgraduate.course.adapter.LiveCalendarCourseAdapter;
import com.pritaren.postgraduate.course.api.CourseApi;
import com.pritaren.postgraduate.course.entity.LiveCalendarClassInfo;
import com.pritaren.postgraduate.course.entity.LiveCalendarCourse;
import com.pritaren.postgraduate.course.replay.ReplayLauncher;
import com.pritaren.postgraduate.course.ui.widget.TextCenterTitleView;
import com.pritaren.postgraduate.course.ui.widget.ItemSelectPopupWindow;
import com.pritaren.postgraduate.course.widget.calendar.model.CalendarDate;
import com.pritaren.postgraduate.newliving.calendar.CalendarHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播日历
 */
public class LiveCalendarActivity<S> extends BaseModelFragmentActivity {
    /**
     * 日志
     */
    private String logTag = "LiveCalendarActivity";
    /**
     * 科目
     */
    private List<ItemSelectPopupWindowAdapter.Item<LiveCalendarCourse.SubjectInfo>> subjectList = new ArrayList<>();
    private boolean pendingFlag = true;
    /**
     * 标题
     */
    private TextCenterTitleView titleBar;
    /**
     * 科目打开状态
     */
    private boolean popupShowing;
    /**
     * 顶部布局
     */
    private View topView;
    /**
     * 日历
     */
    private CalendarDate calendarDate;
    /**
     * 选中的日历
     */
    private CalendarDate selectedCalendar;
    /**
     * 是否刷新
     */
    private boolean isRefreshing = false;
    /**
     * 专业班级id
     */
    private String classId;
    /**
     * 课程id集合
     */
    private String courseIds;
    /**
     * 附加值
     */
    private String extraValue;
    /**
     * 科目id
     */
    private String subjectId;
    /**
     * 课节列表适配器
     */
    private LiveCalendarCourseAdapter courseAdapter;
    /**
     * 科目选择弹框
     */
    private ItemSelectPopupWindow subjectPopup;
    /**
     * Every course request ends with finishRefresh on this layout, on success or error, and so
     * does the offline path in loadData.
     */
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * A null context makes this return without doing anything. The extra keys must stay the same
     * as the keys initParams reads, or the values come back null.
     */
    public static void start(Context context, String classId, String courseIds, String extraValue) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LiveCalendarActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("courseIds", courseIds);
        // extraValue is stored under this exact key, and initParams reads it back with the same
        // key. Changing one without the other loses the value.
        intent.putExtra("", extraValue);
        context.startActivity(intent);
    }

    /**
     * newTitleBar both builds the title view and stores it in titleBar. initListeners uses that
     * field without a null check, so it relies on this method having run first.
     */
    @Override
    public BaseTitleBarView createTitleWidget() {
        return newTitleBar();
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_live_calendar);
    }

    @Override
    protected void initWidgets() {
    }

    @Override
    protected void initParams() {
        // Both dates start as new CalendarDate objects, so the first query sends their default
        // month and date string until the adapter reports a change.
        calendarDate = new CalendarDate();
        selectedCalendar = new CalendarDate();
        // Without an intent, the three id fields stay null and are sent as they are in later
        // queries.
        if (getIntent() != null) {
            this.classId = getIntent().getStringExtra("classId");
            this.courseIds = getIntent().getStringExtra("courseIds");
            this.extraValue = getIntent().getStringExtra("");
        }
    }

    @Override
    protected void applyStatusBar() {
        // The dark status-bar font is applied only when tinting is supported and the inherited
        // immersiveEnabled flag is set.
        if (AppBackup.isStatusBarTintSupported() && immersiveEnabled) {
            ImmersionBar.with(this).reset().statusBarDarkFont(true, 0.1f).init();
        }
    }

    @Override
    protected void initViews() {
        if (titleBar != null) { // 标题
            titleBar.setTitle(ResourceUtils.getString(R.string.all_course_subjects));
        }
        // The reminder button is set up here but starts hidden. showReminderButton reveals it, and
        // a granted calendar permission hides it again.
        if (titleBar != null && titleBar.getRightTextView() != null) {
            titleBar.getRightTextView().setText(R.string.add_reminder);
            titleBar.getRightTextView().setVisibility(View.GONE);
            titleBar.getRightTextView().setTextColor(ResourceUtils.getColor(R.color.white));
        }
        topView = findViewById(R.id.live_calendar_top_view);
        refreshLayout = (RefreshLayout) findViewById(R.id.live_calendar_refresh);
        findViewById(R.id.live_calendar_refresh).setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.live_calendar_list);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(this));
        // 适配器
        courseAdapter = new LiveCalendarCourseAdapter(this, calendarDate, new LiveCalendarCourseAdapter.LiveCourseListener() {
            @Override
            public void onMonthChanged(CalendarDate calendar) {
                // A month change replaces calendarDate and reloads only the courses. The class
                // info, subjectId and selectedCalendar stay as they are.
                calendarDate = calendar;
                loadData(false); // 加载数据
            }

            @Override
            public void onLiveCourseClick(LiveCalendarCourse.LiveCourse liveCourse) {
                if (liveCourse == null) {
                    return;
                }
                // A null course click is ignored. A live course is requested only through its zb
                // code.
                ReplayLauncher.requestReplay(liveCourse.getZbCode());
            }

            @Override
            public void onReplayCourseClick(LiveCalendarCourse.LiveCourse liveCourse) {
                if (liveCourse == null) {
                    return;
                }
                // 直播回放
                ReplayLauncher.startCoursePlayback(liveCourse.getEduSubjectID(), liveCourse.getEduSubjectName(), liveCourse.getCwareID(),
                        liveCourse.getCwID(), liveCourse.getCwareName(), liveCourse.getCwareUrl(), liveCourse.getMbackID(),
                        liveCourse.getVideoID(), liveCourse.getVideoName(), "");
            }

            @Override
            public void onDateSelected(CalendarDate calendar) {
                // The selected date is only stored here and does not trigger a reload. The next
                // query sends its toString value as the date argument.
                selectedCalendar = calendar;
            }
        });
        recyclerView.setAdapter(courseAdapter);
    }

    @Override
    protected void initListeners() {
        titleBar.getTitleLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 科目点击事件
                // popupShowing works as a toggle: a tap opens the popup when it is closed and
                // dismisses it when it is open. The dismiss listener clears the flag again.
                if (!popupShowing) {
                    showSubjectPopup();
                } else {
                    if (subjectPopup != null) {
                        subjectPopup.dismiss();
                    }
                }
            }
        });
        titleBar.getBackButton().setOnClickListener(this::onBackClick); // 返回按钮
        refreshLayout.setOnRefreshListener(this::onRefresh); // 下拉刷新
    }

    @Override
    protected void initData() {
        // The first load is the only one here that also fetches class info. Later loads from
        // refresh and restart also pass true.
        loadData(true); // 加载数据
    }

    public TitleBar newTitleBar() {
        titleBar = new TextCenterTitleView(this);
        return titleBar;
    }

    /**
     * 加载数据
     *
     * @param loadFirst 是否同时加载班级信息
     */
    private void loadData(boolean loadFirst) {
        // When offline, no request is made. A toast is shown and the refresh spinner is stopped,
        // so a pull-to-refresh does not spin forever.
        if (!AppCrash.isNetworkAvailable(this)) { // 判断网络是否链接
            AppSync.showToast(this, (CharSequence) getString(R.string.no_net));
            refreshLayout.finishRefresh(); // 结束刷新
            return;
        }
        // The course request is sent before the class-info request. Both are asynchronous, so
        // their responses can arrive in either order, and each updates the adapter on its own.
        loadCalendarCourses();
        if (loadFirst) {
            loadClassInfo(); // 加载班级数据
        }
    }

    /**
     * 加载班级信息
     */
    private void loadClassInfo() {
        CourseApi.getInstance().queryClassInfo(classId, courseIds, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the inherited addDisposable, the same as in the
                // course request below.
                addDisposable(d);
            }

            @Override
            public void onNext(String response) { // 处理返回数据
                handleResponse(response);
            }

            private void handleResponse(String response) {
                try {
                    // A null parse result or a null result field is only logged with the class id
                    // and then dropped, so the adapter keeps its earlier class info. Parse
                    // exceptions are handled the same way.
                    LiveCalendarClassInfo classInfo = JsonParser2.getInstance().parse(LiveCalendarClassInfo.class, response);
                    if (classInfo == null) {
                        Logger.log(logTag, getString(R.string.get_class_info_failure) + classId);
                        return;
                    }
                    LiveCalendarClassInfo.ClassInfo info = classInfo.getResult();
                    if (info == null) {
                        Logger.log(logTag, getString(R.string.get_class_info_failure) + classId);
                        return;
                    }
                    courseAdapter.updateClassInfo(info);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log(logTag, e.getMessage() + classId);
                }
            }

            @Override
            public void onError(Throwable e) {
                String msg = e.getMessage();
                // If the error message is empty, the class-info failure string is logged in its
                // place.
                String text = AppPermission.isEmpty(msg) ? getString(R.string.get_class_info_failure) : msg;
                Logger.log(logTag, text + classId);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 加载日历课节
     */
    private void loadCalendarCourses() {
        // The query sends the subject filter along with the month from calendarDate and the
        // selectedCalendar string. subjectId is null until a subject is picked, and becomes an
        // empty string after the all-subjects item is picked.
        CourseApi.getInstance().queryLiveCalendar(classId, courseIds, subjectId, calendarDate.getSplitYearMonth(),
                selectedCalendar.toString(), new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        // Pull-to-refresh sets isRefreshing before the request, so only the
                        // refresh header shows progress and the loading dialog is skipped.
                        if (!isRefreshing) {
                            DialogUtil2.showLoading(context);
                        }
                    }

                    @Override
                    public void onNext(String response) { // 处理返回数据
                        handleResponse(response);
                    }

                    private void handleResponse(String response) {
                        // The dialog, the spinner and the flag are cleared before parsing. That
                        // way every later return and caught exception leaves the screen idle.
                        DialogUtil2.dismissLoading();
                        refreshLayout.finishRefresh(); // 结束刷新
                        isRefreshing = false; // 刷新完毕
                        try {
                            LiveCalendarCourse course = JsonParser2.getInstance().parse(LiveCalendarCourse.class, response);
                            if (course == null) {
                                AppSync.showToast(context, (CharSequence) getString(R.string.server_error));
                                return;
                            }
                            LiveCalendarCourse.CalendarCourse calendarCourse = course.getResult();
                            if (calendarCourse == null) {
                                AppSync.showToast(context, (CharSequence) getString(R.string.server_error));
                                return;
                            }
                            // 设置科目列表
                            if (subjectList.size() == 0) {
                                List<LiveCalendarCourse.SubjectInfo> subjects = calendarCourse.getSubjectInfos();
                                if (AppDownloader.isEmpty(subjects)) {
                                    AppSync.showToast(context, (CharSequence) getString(R.string.no_subject_data));
                                    return;
                                }
                                setSubjectList(subjects);
                            }
                            // When liveData is null, the adapter is not updated and keeps showing
                            // the previous month's data.
                            if (calendarCourse.getLiveData() == null) {
                                AppSync.showToast(context, (CharSequence) getString(R.string.no_data));
                                return;
                            }

                            // 添加日历请求权限弹窗提示
                            checkCalendarPermission(calendarCourse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppSync.showToast(context, (CharSequence) e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil2.dismissLoading();
                        refreshLayout.finishRefresh(); // 结束刷新
                        isRefreshing = false;
                        AppSync.showToast(context, (CharSequence) e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 添加日历请求权限弹窗提示
     */
    private void checkCalendarPermission(LiveCalendarCourse.CalendarCourse calendarCourse) {
        // The adapter is updated first, so the course list shows whatever the permission outcome
        // is.
        courseAdapter.updateCalendarCourse(calendarCourse);
        int readCalendarPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR);
        int writeCalendarPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR);
        // On Android 6.0 and later, the button appears unless both the read and write permissions
        // are granted. Below that, only the read permission is checked, and any value other than
        // PERMISSION_GRANTED (0) shows the button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (readCalendarPermission != PackageManager.PERMISSION_GRANTED || writeCalendarPermission != PackageManager.PERMISSION_GRANTED) {
                showReminderButton(calendarCourse);
            }
        } else {
            int permission = getPackageManager().checkPermission(Manifest.permission.READ_CALENDAR, getPackageName());
            if (permission != 0) {
                showReminderButton(calendarCourse);
            }
        }
        // The prompt always runs after the check, with false as its flag, while showReminderDialog
        // passes true. A granted result saves the courses with the class and course ids and the
        // extra value, then hides the button. A denied result shows the button.
        CalendarHelper calendarHelper = new CalendarHelper();
        calendarHelper.addEventWithPrompt(this, false, new CalendarHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                if (calendarHelper != null) {
                    calendarHelper.saveCoursesAsync(LiveCalendarActivity.this, calendarCourse, classId, courseIds, extraValue);//提醒课程
                }
                if (titleBar != null && titleBar.getRightTextView() != null) {
                    titleBar.getRightTextView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onDenied() {
                showReminderButton(calendarCourse);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // On Android 6.0 and later, a missing read or write permission is recorded in AppConfig
        // when the activity is destroyed. Below 6.0, nothing is recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readCalendarPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR);
            int writeCalendarPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR);
            if (readCalendarPermission != PackageManager.PERMISSION_GRANTED || writeCalendarPermission != PackageManager.PERMISSION_GRANTED) {
                AppConfig.getInstance().setCalendarPermissionMissing(true);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Every restart reloads both the courses and the class info, so the screen catches up
        // after the user returns from playback or from the system settings.
        loadData(true);
    }

    /**
     * 显示添加提醒按钮
     */
    private void showReminderButton(LiveCalendarCourse.CalendarCourse calendarCourse) {
        // 显示添加提醒按钮
        if (titleBar == null || titleBar.getRightTextView() == null) {
            return;
        }
        // The button appears only when the config flag allows it. Each call replaces the click
        // listener, so the button acts on the latest calendarCourse.
        if (AppConfig.getInstance().isShowCalendarReminder()) {
            titleBar.getRightTextView().setVisibility(View.VISIBLE);
            titleBar.getRightTextView().setOnClickListener(v -> onReminderClick(calendarCourse, v));
        }
    }

    /**
     * 显示科目选择层
     */
    private void showSubjectPopup() {
        // The popup is created once, and its items and filter are set only at creation. A
        // subjectId chosen later is not reapplied as a filter when the popup is reopened.
        popupShowing = true;
        if (subjectPopup == null) {
            subjectPopup = new ItemSelectPopupWindow<>(this);
            subjectPopup.setOnItemSelectListener(new ItemSelectPopupWindow.OnItemSelectListener() {
                @Override
                public void onItemSelected(ItemSelectPopupWindowAdapter.Item item, int position) {
                    // Choosing an item sets the title and subjectId, then reloads only the
                    // courses. The all-subjects item sets subjectId to an empty string.
                    setSubjectTitle(item.label);
                    subjectId = item.value;
                    loadData(false);
                }
            });
            subjectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupShowing = false;
                    // The arrow shows up while the popup is open (set in the last line of this
                    // method) and down after it is dismissed.
                    titleBar.setRightArrowImage(R.drawable.nav_btn_white_down);
                }
            });
            subjectPopup.setItems(subjectList);
            if (!TextUtils.isEmpty(subjectId)) {
                subjectPopup.setFilter(subjectId);
            }
        }
        subjectPopup.showAsDropDown(topView, 0, 0);
        titleBar.setRightArrowImage(R.drawable.nav_btn_white_up);
    }

    /// 下拉刷新
    private void onRefresh(RefreshLayout refreshLayout) {
        // The flag is set before loadData so that onSubscribe skips the loading dialog.
        isRefreshing = true; // 刷新中
        loadData(true);
    }

    /**
     * 返回按钮点击回调
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 添加提醒按钮点击回调
     */
    private void onReminderClick(LiveCalendarCourse.CalendarCourse calendarCourse, View view) {
        showReminderDialog(calendarCourse);
    }

    /**
     * 显示添加提醒弹框
     *
     * @param calendarCourse
     */
    private void showReminderDialog(LiveCalendarCourse.CalendarCourse calendarCourse) {
        // # 日历添加提醒
        if (calendarCourse == null) {
            return;
        }
        // The callback's onGranted saves the courses through this calendarHelper instance and
        // hides the reminder button. onDenied does nothing here, so the button stays visible for
        // another try.
        final CalendarHelper calendarHelper = new CalendarHelper();
        new CalendarHelper().addEventWithPrompt(this, true, new CalendarHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                if (calendarHelper != null) {
                    calendarHelper.saveCoursesAsync(LiveCalendarActivity.this, calendarCourse, classId, courseIds, extraValue);//提醒课程
                }
                if (titleBar != null && titleBar.getRightTextView() != null) {
                    titleBar.getRightTextView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * 设置科目选择数据
     *
     * @param subjects
     */
    private void setSubjectList(List<LiveCalendarCourse.SubjectInfo> subjects) {
        // The list is rebuilt from scratch. Position 0 is always the all-subjects item, with an
        // empty value and null data, and the server's subjects follow in the order they were
        // given.
        subjectList.clear();
        // 不限条件
        ItemSelectPopupWindowAdapter.Item<LiveCalendarCourse.SubjectInfo> unLimitItem = new ItemSelectPopupWindowAdapter.Item<>();
        unLimitItem.value = "";
        unLimitItem.label = getString(R.string.all_course_subjects);
        unLimitItem.data = null;
        subjectList.add(unLimitItem);
        // 科目条件
        for (LiveCalendarCourse.SubjectInfo subject : subjects) {
            ItemSelectPopupWindowAdapter.Item<LiveCalendarCourse.SubjectInfo> subjectItem = new ItemSelectPopupWindowAdapter.Item<>();
            subjectItem.value = subject.getSubjectId();
            subjectItem.label = subject.getSubjectName();
            subjectItem.data = subject;
            subjectList.add(subjectItem);
        }
        // Passing null makes the title fall back to the first item's label, which is the
        // all-subjects text just added.
        setSubjectTitle(null);
    }

    /**
     * 设置科目名称
     *
     * @param name
     */
    private void setSubjectTitle(String name) {
        // The title is chosen in this order: a non-empty name, then the first list item's label,
        // then the select-subject string. For example, with an empty list and a null name, the
        // select-subject string is shown.
        if (!TextUtils.isEmpty(name)) {
            titleBar.setTitle(name);
        } else if (!AppDownloader.isEmpty(subjectList) && subjectList.get(0) != null && !TextUtils.isEmpty(subjectList.get(0).label)) {
            titleBar.setTitle(subjectList.get(0).label);
        } else {
            titleBar.setTitle(ResourceUtils.getString(R.string.newexam_select_edu));
        }
    }
}
