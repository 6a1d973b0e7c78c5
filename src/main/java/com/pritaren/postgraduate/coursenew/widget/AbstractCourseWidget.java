/*
 * Base for panels on the course detail screen that live inside a given ViewGroup. The constructor
 * ties the panel to its hosting CourseNewDetailActivity. It then adds a ContentStateHolder's
 * loading and content views to the container and wires the holder's retry button to the abstract
 * refresh. Subclasses keep their last query in the shared protected fields so that refresh can
 * repeat it. They drive the visible state through show, showMessage and hide.
 */
package com.pritaren.postgraduate.coursenew.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdera.baselib.util.ContentStateHolder;
import com.obdera.baselib.util.PageStateManager;
import com.pritaren.postgraduate.coursenew.activity.CourseNewDetailActivity;
import com.pritaren.postgraduate.coursenew.entity.ClassSubjectBean;

public abstract class AbstractCourseWidget {
    protected ViewGroup container = null;
    protected ContentStateHolder statusView;
    protected CourseNewDetailActivity activity;

    /**
     * Last query parameters. StudyTimeWidget stores them in loadStudyTime so that refresh can
     * reload the same data.
     */
    protected String classId;
    protected String courseId;
    protected ClassSubjectBean.CourseEduSubjectInfo subjectInfo;
    protected String extraInfo;

    /**
     * container must be non-null and its context must be a CourseNewDetailActivity, otherwise a
     * RuntimeException is thrown. activity is assigned before setupViews because the holder is
     * created from it.
     */
    public AbstractCourseWidget(ViewGroup container) {
        this.container = container;
        if (container.getContext() instanceof CourseNewDetailActivity) {
            activity = (CourseNewDetailActivity) container.getContext();
        } else {
            throw new RuntimeException("Activity is not CourseNewDetailActivity");
        }
        setupViews();
    }

    private void setupViews() {
        statusView = new ContentStateHolder(activity);
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Both the loading view and the content container fill the parent, and they are added in
        // this order after any children the container already has.
        container.addView(statusView.getLoadingView().createContainer(), pp);
        container.addView(statusView.getContainerView(), pp);
        statusView.getMessageView().setRetryListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        refresh();
    }

    /**
     * Called by the retry button. Implementations should repeat the last load from the saved query
     * fields.
     */
    protected abstract void refresh();

    public void show() {
        if (container != null) container.setVisibility(View.VISIBLE);
        if (null != statusView) statusView.hideAll();
    }

    public void hideStatus() {
        if (null != statusView) statusView.showLoading();
    }

    public void showMessage(String msg) {
        if (container != null) container.setVisibility(View.VISIBLE);
        if (null != statusView) statusView.showEmpty(msg);
    }

    public void hide() {
        if (container != null) container.setVisibility(View.GONE);
    }

    /**
     * Uses a fresh PageStateManager rather than statusView. Each call appends that manager's two
     * views to the container and then shows msg in its empty state, leaving statusView unchanged.
     */
    public void showError(String msg) {
        PageStateManager psm = new PageStateManager(activity);
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(psm.getLoadingView().createContainer(), pp);
        container.addView(psm.getContainerView(), pp);
        if (container != null) container.setVisibility(View.VISIBLE);
        psm.showEmpty(msg);
    }
}
