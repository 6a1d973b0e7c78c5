/*
 * Base fragment for home tabs that keeps one inflated view for its whole life and calls lazyLoad
 * the first time the tab is both visible and has a view. Visibility comes from setUserVisibleHint
 * when a ViewPager drives the tabs, and otherwise from onResume and onHiddenChanged for show/hide
 * switching. Once a hint has arrived, those other two callbacks no longer change visibility. Each
 * path sets visibleToUser and goes through tryLazyLoad, which also needs viewCreated from
 * onCreateView, so the load fires from whichever of these happens last. Subclasses supply the
 * layout and setup hooks, and showError overlays an error page on the root view.
 */
package com.obdera.baselib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.obdera.baselib.view.ErrorPageView;
import com.obdera.baselib.view.LoadingPageView;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.dlconfig.util.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 使用ViewPager预加载了tab数，切换时会调用fragment的setUserVisibleHint方法
 * 不使用ViewPager，首次进入会调用onResume
 * 每次切换tab fragment如果重新执行了onResume方法，使用hide show方法切换tab，首次进入以及切换都只调用onHiddenChanged方法
 *
 */

public abstract class BaseHomeLazyFragment extends Fragment {
    private SparseArray<View> viewCache;
    protected BaseLoadingView loadingView;
    protected BaseErrorView errorView;
    protected View rootView;
    protected Context context;
    private CompositeDisposable disposables;
    protected boolean visibleToUser = false;
    /**
     * Starts true and is cleared once lazyLoad returns; nothing here sets it back, so a recreated
     * view does not trigger a second load.
     */
    private boolean lazyLoadPending = true;
    private boolean viewCreated = false;
    /**
     * Set by the first setUserVisibleHint call; from then on onResume and onHiddenChanged leave
     * visibility alone, so the pager's hints are the only source.
     */
    private boolean hintCalled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getContext();
        // Inflation and the initView, initWidgets and initData calls happen only on the first
        // call; later calls hand back the same rootView and its cached lookups.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            viewCache = new SparseArray<>();
            initView();
            initWidgets();
            initData();
        }
        // A reused rootView may still sit in its previous container, and a view that has a parent
        // cannot be added again, so it is detached first.
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(rootView);
        }
        viewCreated = true;
        // Covers a hint that arrived before the view existed: setUserVisibleHint(true) followed by
        // onCreateView leaves visibleToUser and viewCreated both true, so the load runs here.
        tryLazyLoad();
        return rootView;
    }

    /**
     * 使用ViewPager预加载了tab数，切换时会调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        hintCalled = true;
        if (isVisibleToUser) {
            visibleToUser = true;
            tryLazyLoad();
        }
        else {
            visibleToUser = false;
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     *
     * 不使用ViewPager，首次进入会回调到onResume方法， 每次切换Tab，如果重新执行了
     * onResume，用hide，show方法切换tab，无论首次进入还是切换都只调用onHiddenChanged方法，
     * onResume不会重新执行。
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hintCalled) return;

        // Being shown before the fragment is resumed does not count as visible; onResume then
        // checks isHidden and triggers the load.
        if (!hidden && isResumed()) {
            visibleToUser = true;
            tryLazyLoad();
        }
        else {
            visibleToUser = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hintCalled) return;

        if (!isHidden()) {
            visibleToUser = true;
            tryLazyLoad();
        }
        else {
            visibleToUser = false;
        }
    }

    /**
     * All three conditions must hold. Because lazyLoadPending is cleared only after lazyLoad, it
     * stays pending if lazyLoad throws.
     */
    private void tryLazyLoad() {
        if (lazyLoadPending && visibleToUser && viewCreated) {
            lazyLoad();
            lazyLoadPending = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) disposables.dispose();
    }

    /**
     * Looks up each id under rootView once and then serves it from viewCache. The result is cast
     * unchecked to the caller's type, and null comes back before inflation.
     */
    protected <E extends View> E findView(int viewId) {
        if (rootView != null) {
            View view = viewCache.get(viewId);
            if (view == null) {
                view = rootView.findViewById(viewId);
                viewCache.put(viewId, view);
            }
            return (E) view;
        }
        else {
            return null;
        }
    }


    /**
     * Builds the error and loading views through the overridable factories and hides them; they
     * are not attached to rootView here, and showError attaches the error view when needed.
     */
    protected void initWidgets() {
        errorView = createErrorView();
        loadingView = createLoadingView();

        if(errorView != null) {
            errorView.hideView();
        }
        if(loadingView != null) {
            loadingView.hideView();
        }

    }

    protected BaseErrorView createErrorView() {
        return new ErrorPageView(getContext());
    }

    protected BaseLoadingView createLoadingView() {
        return new LoadingPageView(getContext());
    }

    /**
     * Requires a non-null errorView and a rootView that is a ViewGroup; the parent check stops
     * repeated errors from adding the same view twice.
     */
    protected void addErrorViewToRoot() {
        if(errorView.getView().getParent() == null) {
            ((ViewGroup)rootView).addView(errorView.getView());
        }
    }


    /**
     * An empty message keeps the error view's existing text. Retry is hidden on every call, unlike
     * BaseModelLazyFragment.showError, which offers it.
     */
    public void showError(String error) {
        if(errorView != null) addErrorViewToRoot();

        if(loadingView != null) {
            loadingView.hideView();
        }

        if(errorView != null) {
            if(!StringUtils.isEmpty(error))
                errorView.setErrorText(error);
            errorView.setRetryVisible(false);
            errorView.showView();
        }

    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void lazyLoad();

}
