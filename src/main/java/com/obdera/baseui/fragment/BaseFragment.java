/*
 * Adapts the common fragment base to the deprecated title bar, error and loading view types. Each
 * create method delegates to the matching abstract factory. initBaseView with a layout id fills
 * the inherited title and content containers, while the no-argument initBaseView only creates
 * hidden views. Those views are attached later by addErrorView and addLoadingView when a show
 * method runs, and the show methods keep the loading and error views mutually exclusive.
 */
package com.obdera.baseui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obdera.baseui.activity.widget.ErrorView;
import com.obdera.baseui.activity.widget.LoadingView;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;

/** 使用在fragment页面进行的继承 */
@Deprecated
public abstract class BaseFragment extends com.obdera.businesscommon.fragment.BaseFragment {
    /** 错误视图 */
    protected ErrorView errorView;
    /** 加载视图 */
    protected LoadingView loadingView;
    /** 标题栏 */
    protected TitleBar titleBar;

    /**
     * Each call goes to newErrorView and the result is not stored in errorView, so it may be a
     * different object from the field.
     */
    @Override
    public BaseErrorView createErrorView() {
        return newErrorView();
    }

    @Override
    public BaseLoadingView createLoadingView() {
        return newLoadingView();
    }

    @Override
    public BaseTitleBarView createTitleBar() {
        return newTitleBar();
    }

    @Override
    protected void initBaseView(int layoutID) {
        // Fields are overwritten on each call; a factory returning null leaves that view out.
        titleBar = newTitleBar();
        errorView = newErrorView();
        loadingView = newLoadingView();
        if (baseTitle != null && titleBar != null) { //如果有标题栏
            baseTitle.addView(titleBar.getView()); //添加标题栏
        }
        if (base_content != null) {
            // Prepares the inherited inflater before use; the layout is inflated with no parent,
            // then covered by the hidden error view and, above it, the loading view.
            initLayoutInflater();
            View view = inflater.inflate(layoutID, null);
            base_content.addView(view);
            if (errorView != null) { //添加错误视图
                errorView.hide(); //默认隐藏错误视图
                base_content.addView(errorView.getView());
            }
            if (loadingView != null) { //添加加载圆圈
                loadingView.hide(); //默认隐藏加载圆圈
                base_content.addView(loadingView.getView());
            }
        }
    }

    @Override
    public void showLoadingView() {
        // Attaching first lets views created by the no-argument initBaseView appear; the error
        // view is then hidden so only the spinner shows.
        addLoadingView();
        if (loadingView != null) {
            loadingView.show();
        }
        if (errorView != null) {
            errorView.hide();
        }
    }

    @Override
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    @Override
    public void showErrorView() {
        // Mirrors showLoadingView: attach, hide the spinner, then show the error view.
        addErrorView();
        if (loadingView != null) {
            loadingView.hide();
        }
        if (errorView != null) {
            errorView.show();
        }
    }

    @Override
    public void hideErrorView() {
        if (errorView != null) {
            errorView.hide();
        }
    }

    @Override
    protected void initBaseView() {
        // Views are created hidden but not attached; the first show call adds them to the content
        // view.
        errorView = newErrorView();
        loadingView = newLoadingView();
        if (errorView != null) {
            errorView.hide();
        }
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    @Override
    protected void addErrorView() {
        // Attaches only while detached, so repeated shows never add it twice. A null errorView is
        // skipped.
        if (errorView != null && errorView.getView().getParent() == null) {
            // Requires getContentView to return a ViewGroup; any other view type throws
            // ClassCastException.
            ViewGroup viewGroup = (ViewGroup) getContentView();
            viewGroup.addView(errorView.getView());
        }
    }

    @Override
    protected void addLoadingView() {
        // Attaches only while detached. A null loadingView is skipped.
        if (loadingView != null && loadingView.getView().getParent() == null) {
            ViewGroup viewGroup = (ViewGroup) getContentView();
            viewGroup.addView(loadingView.getView());
        }
    }

    @Override
    protected void showErrorViewWithText(String info, boolean reLoad) {
        // This path does not call addErrorView, so the error view appears only in a parent it
        // already has; the spinner is hidden first so the two do not overlap.
        hideLoadingView();
        if (errorView != null) { //显示错误界面
            errorView.showError();
            errorView.setMessage(info);
            errorView.setReloadVisible(reLoad);
        }
    }

    @Override
    protected void showEmptyDataViewWithText(String text) {
        addErrorView();
        hideLoadingView();
        if (errorView != null) { //显示空布局
            errorView.showEmpty();
            // TextUtils.isEmpty is true for null and empty strings, so passing either keeps the
            // current message.
            if (!TextUtils.isEmpty(text)) {
                errorView.setMessage(text);
            }
        }
    }

    /**
     * 创建错误视图
     */
    public abstract ErrorView newErrorView();

    /**
     * 创建加载视图
     */
    public abstract LoadingView newLoadingView();

    /**
     * 创建标题栏
     */
    public abstract TitleBar newTitleBar();
}
