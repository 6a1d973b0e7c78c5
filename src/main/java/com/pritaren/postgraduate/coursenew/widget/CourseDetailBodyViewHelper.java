/*
 * Loads and shows the course-ware list for one class subject inside a widget container inherited
 * from the base class. loadCourseBody stores its arguments in the shared fields and returns the
 * request, with parsing done on an IO thread. renderCourseWare subscribes to that request on the
 * main thread and either shows a message or places a list fragment in a frame created here.
 * refresh rebuilds that chain from the stored fields after showing the loading state, so it can do
 * nothing until loadCourseBody has run once. Every failure, including an unusable answer, ends in
 * showError.
 */
package com.pritaren.postgraduate.coursenew.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.coursenew.api.CourseApi;
import com.pritaren.postgraduate.coursenew.entity.ClassSubjectBean;
import com.pritaren.postgraduate.coursenew.entity.ClassWareBean;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.coursenew.fragment.CourseCwareVideoNewFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The class detail's body: the course wares of the selected subject (and tag), loaded from
 * +/AppCourse/getClassWareInfo and shown in a course-ware list fragment; with loading, empty and
 * error states, and retry repeating the last load.
 */
public class CourseDetailBodyViewHelper extends AbstractCourseWidget {
    private final String className;
    private final FrameLayout listFrame;
    private String tagId;

    public CourseDetailBodyViewHelper(ViewGroup container, String className) {
        super(container);
        this.className = className;
        // Built in code with a generated ID, because the fragment transaction in renderCourseWare
        // needs a container ID to replace into.
        listFrame = new FrameLayout(container.getContext());
        listFrame.setId(View.generateViewId());
        container.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The subject's course wares; the arguments are kept so that retry repeats the request. */
    public Observable<ClassWareBean> loadCourseBody(String classId, String courseId,
                                                    ClassSubjectBean.CourseEduSubjectInfo subjectInfo, String tagId,
                                                    boolean isReload) {
        // The arguments are stored before the request is built, so refresh can repeat the call
        // even when this load fails.
        this.classId = classId;
        this.courseId = courseId;
        this.subjectInfo = subjectInfo;
        this.tagId = tagId;
        return CourseApi.getInstance().getClassWareInfo(classId, courseId, subjectInfo.getEduSubjectId(), tagId, "")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, ClassWareBean>() {
                    @Override
                    public ClassWareBean apply(String json) throws Exception {
                        ClassWareBean bean = JsonParser2.getInstance().fromJson(ClassWareBean.class, json);
                        // Throwing here turns an answer with no result into the error path, which
                        // calls showError.
                        if (bean == null || bean.getResult() == null) {
                            throw new IllegalStateException(ResourceUtils.getString(R.string.server_error));
                        }
                        return bean;
                    }
                });
    }

    /** Shows the home course wares of the answer, or the empty message when there are none. */
    public Disposable renderCourseWare(Observable<ClassWareBean> source, boolean isReload) {
        // Results are handled on the main thread, because this step changes views and the fragment
        // manager.
        return source.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ClassWareBean>() {
            @Override
            public void accept(ClassWareBean bean) {
                ClassWareBean.ClassWareData data = bean.getResult();
                // Copied into a new list, so the fragment gets its own list; a null list becomes
                // empty.
                List<Cware> wares = data.getHomeWareList() == null ? new ArrayList<Cware>()
                        : new ArrayList<>(data.getHomeWareList());
                if (wares.isEmpty()) {
                    // An empty list shows the message and returns without touching listFrame, so
                    // any fragment already there is left as it was.
                    showMessage(ResourceUtils.getString(R.string.course_open_tip));
                    return;
                }
                hideStatus();
                statusView.hideMessage();
                // replace swaps out the fragment from the last load. commitAllowingStateLoss keeps
                // a result that arrives after the activity has saved its state from throwing.
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(listFrame.getId(), CourseCwareVideoNewFragment.newInstance(wares,
                                classId + courseId + subjectInfo.getEduSubjectId(), false, subjectInfo, className,
                                data.getDrainageInfo(), courseId))
                        .commitAllowingStateLoss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Network errors and the parse failure above both end here.
                showError();
            }
        });
    }

    public void showLoading() {
        if (container != null) container.setVisibility(View.VISIBLE);
        // hideAll shows the loading view and hides the message board (hideStatus hides the loading view)
        if (statusView != null) statusView.hideAll();
    }

    public void showError() {
        if (container != null) container.setVisibility(View.VISIBLE);
        if (statusView != null) statusView.showRetry();
    }

    @Override
    protected void refresh() {
        // subjectInfo is null until loadCourseBody has run, so a refresh before the first load
        // does nothing.
        if (subjectInfo == null) {
            return;
        }
        showLoading();
        // Registered with the activity, so the request ends with the page.
        activity.addDisposable(renderCourseWare(loadCourseBody(classId, courseId, subjectInfo, tagId, true), true));
    }
}
