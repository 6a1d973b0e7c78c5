/*
 * Shows live courses in a two-column grid and turns item clicks and appointment toggles into
 * observable results. Course lists enter through showCourses or showCoursesFrom, which copy the
 * list and pass it to renderCourses. The first render builds the adapter, and later renders reuse
 * it. Adapter clicks are posted to a lazily created click LiveData for an observer outside the
 * view. toggleAppointment calls the save or cancel API, and handleAppointmentResult parses the
 * reply, updates the course's apply flag, posts an event and redraws the item.
 */
package com.pritaren.postgraduate.liveclass.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.util.ContentStateHolder;
import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.framework.task.GenericTask;
import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.liveclass.adapter.LiveCourseListAdapter;
import com.pritaren.postgraduate.liveclass.api.LiveCourseApi;
import com.pritaren.postgraduate.liveclass.base.BaseLiveView;
import com.pritaren.postgraduate.liveclass.enter.CourseUtils;
import com.pritaren.postgraduate.liveclass.entity.CourseSaveCancelEvent;
import com.pritaren.postgraduate.liveclass.entity.FollowStatusInfo;
import com.pritaren.postgraduate.liveclass.entity.LiveCourse;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class LiveCourseListView extends BaseLiveView {

    /**
     * Created on the first render and reused afterwards; refreshItem checks it for null, so it
     * does nothing before that render.
     */
    private LiveCourseListAdapter adapter;

    /**
     * Created on first access through getClickCourseLiveData, so code should read it through the
     * getter rather than the field.
     */
    private MutableLiveData<CourseClickInfo> clickCourseLiveData;
    private FrameLayout contentLayout;
    private ContentStateHolder loadingUtil;

    public LiveCourseListView(Context context) {
        this(context, null);
    }

    public LiveCourseListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCourseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MutableLiveData<CourseClickInfo> getClickCourseLiveData() {
        if (clickCourseLiveData == null) {
            clickCourseLiveData = new MutableLiveData<>();
        }
        return clickCourseLiveData;
    }

    /**
     * The list is copied, so later changes the caller makes to its own list object do not reach
     * the adapter. Start 0 with the full size takes the full-replace path once the adapter exists.
     */
    public void showCourses(List<LiveCourse> data) {
        renderCourses(new ArrayList<>(data), 0, data.size());
    }

    /**
     * A start of 0 still takes the full-replace path in renderCourses; only a positive start uses
     * the incremental path.
     */
    public void showCoursesFrom(List<LiveCourse> data, int start, int loadCount) {
        renderCourses(new ArrayList<>(data), start, loadCount);
    }

    /**
     * On the first call the grid and adapter are built from data, and start and loadCount are
     * ignored. Later calls first clear the hidden-cover flag. With a positive start they then
     * empty the adapter's own list, refill it with data and announce positions start to
     * start+loadCount-1 as inserted: start 20 with count 10 announces 20 to 29. Otherwise they
     * hand the whole list to replaceAll.
     */
    private void renderCourses(List<LiveCourse> data, int start, int loadCount) {
        if (adapter == null) {
            RecyclerView rvCourses = findViewById(R.id.rvCourseList);
            rvCourses.setLayoutManager(new DLGridLayoutManager(getContext(), 2));
            adapter = new LiveCourseListAdapter(getContext(), data);
            rvCourses.setAdapter(adapter);
            adapter.setClickListener((itemInfo, position) -> onCourseClick(itemInfo, position));
        } else {
            adapter.setCoverHidden(false);
            if (start > 0) {
                List<LiveCourse> originCourses = adapter.getData();
                if (!AppDownloader.isEmpty(originCourses)) {
                    originCourses.clear();
                }
                originCourses.addAll(data);
                adapter.notifyItemRangeInserted(start, loadCount);
            } else {
                adapter.replaceAll(data);
            }
        }
    }

    /**
     * Only the item info is posted, so the adapter position is dropped. postValue may be called
     * off the main thread, and if several clicks arrive before delivery, observers see only the
     * latest one.
     */
    private void onCourseClick(CourseClickInfo itemInfo, int adapterPosition) {
        getClickCourseLiveData().postValue(itemInfo);
    }

    /**
     * Hides the cover, then redraws just that one position, so other items keep their state.
     */
    private void refreshItem(int adapterPosition) {
        if (adapter != null) {
            adapter.setCoverHidden(true);
            adapter.notifyItemChanged(adapterPosition);
        }
    }

    @Override
    public void initData() {
        contentLayout = findViewById(R.id.fl_content);
    }

    @Override
    public void initListener() {
        // The container view is added before the loading view, so the loading view draws above it
        // in the frame. contentLayout comes from initData and must already be set here.
        loadingUtil = new com.obdera.baselib.util.ContentStateHolder(getContext());
        FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
            , FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(loadingUtil.getContainerView(), contentParam);
        contentLayout.addView(loadingUtil.getLoadingView().createContainer(), contentParam);
    }

    @Override
    public ContentStateHolder getLoadingAndErrorUtil() {
        return loadingUtil;
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {

        return R.layout.live_view_course_list;
    }

    /**
     * The current apply flag decides the direction: an applied course is cancelled, and any other
     * course is saved. A request error only shows a toast and leaves the course unchanged. Replies
     * go to handleAppointmentResult along with the direction flag.
     */
    public void toggleAppointment(Activity context, LiveCourse course, int position) {
        if (course.isApply()) {
            LiveCourseApi.getInstance().cancelCourseApply(course.courseId, new GenericTask<String>() {
                @Override
                public void onNext(String data) {
                    handleAppointmentResult(context, data, course, position, true);
                }

                @Override
                public void onError(Throwable e) {
                    showToast(e.getMessage());
                }
            });
        } else {
            LiveCourseApi.getInstance().saveCourseApply(course.courseId, new GenericTask<String>() {
                @Override
                public void onNext(String data) {
                    handleAppointmentResult(context, data, course, position, false);
                }

                @Override
                public void onError(Throwable e) {
                    showToast(e.getMessage());
                }
            });
        }
    }

    /**
     * A parse exception, or a null parse result, shows the exception message, which is null if the
     * parser returned null without throwing. On success after a cancel, the event carries false
     * and isApply becomes 0. On success after a save, the event carries true, isApply becomes 1
     * and the reminder dialog opens. A reply marked unsuccessful only shows its error message.
     */
    private void handleAppointmentResult(Activity context, String json, LiveCourse course, int position, boolean isCancelApply) {
        String error = null;
        FollowStatusInfo completeInfo = null;
        try {
            completeInfo = JsonParser2.getInstance().fromJson(FollowStatusInfo.class, json);
        } catch (Exception e) {
            error = e.getMessage();
        }
        if (completeInfo == null) {
            showToast(error);
        } else {
            if (completeInfo.getSuccess()) {
                showToast(completeInfo.getResult());
                // Subscribers registered for this tag receive the course id and the new applied
                // state.
                EventBus.getDefault().post(new CourseSaveCancelEvent(!isCancelApply, course.courseId), "live_appointment_apply_or_cancel");
                showToast(isCancelApply ? R.string.live_cancel_appointment_success : R.string.live_appointment_success);

                course.isApply = isCancelApply ? 0 : 1;
                refreshItem(position);

                if (!isCancelApply) {
                    CourseUtils.showReminderDialog(context, course);
                }
            } else {
                showToast(completeInfo.getErrorMsg());
            }
        }
    }


    /**
     * Bundles a course, its position and a count as the value observers of the click LiveData
     * receive.
     */
    public static class CourseClickInfo {
        public LiveCourse course;
        public int position;
        public int count;

        public CourseClickInfo(LiveCourse coures, int position, int count) {
            this.course = coures;
            this.position = position;
            this.count = count;
        }
    }
}
