/*
 * Keeps one inflated layout per fragment instance and runs loadData at most once, the first time
 * the view exists while the fragment counts as visible to the user. Visibility comes from
 * setUserVisibleHint once that has been called at least once; until then it is worked out from
 * onHiddenChanged and onResume. Subclasses supply the layout id and the initData, initEvents and
 * loadData hooks, which run in that order inside onCreateView after inflation; initHelpers creates
 * the error and loading views hidden. findView caches lookups against the root view.
 */
package com.pritaren.postgraduate.home.fragment;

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
import com.pritaren.postgraduate.app.ui.widget.dialog.AnimatedDialog;

/**
 * @描述: 首页 基类
 */
public abstract class BaseHomeLazyFragment extends Fragment {

     /** 是否对用户可见 */
    protected boolean userVisible = false;

    /**
     * Kept across onCreateView calls, so a recreated view reuses the same tree and its state.
     */
    protected View rootView;
    protected Context context;
    protected BaseErrorView headerHelper;
    protected BaseLoadingView statusHelper;
     protected AnimatedDialog loadingHelper;

    private SparseArray<View> viewCache;
    private io.reactivex.disposables.CompositeDisposable disposable;

     /**
      * These three flags together gate tryLazyLoad; lazyLoadPending stays true until loadData has
      * run once.
      */
     private boolean viewCreated = false;
    private boolean lazyLoadPending = true;
    /**
     * Once true, onHiddenChanged and onResume no longer change userVisible, so hints alone decide
     * visibility.
     */
    private boolean hintReceived = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // Only the first call inflates and runs the init hooks, so they run once per instance even
        // when the view is rebuilt.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            viewCache = new SparseArray<>();
            initData();
            initHelpers();
            initEvents();

        }

        // A reused rootView may still sit in its previous container; a view that has a parent
        // cannot be added to another, so it is detached first.
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(rootView);
        }
        viewCreated = true;
                // Covers a visibility hint that arrived before the view existed: userVisible was
                // already true, so loading starts now.
                tryLazyLoad();
        return rootView;
    }

     @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        hintReceived = true;
        if (isVisibleToUser) {
            userVisible = true;
             tryLazyLoad();
        } else {
            userVisible = false;
        }
        // Called on every hint, even when the value repeats.
        onUserVisibleChanged(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

     @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hintReceived) {
            return;
        }
        // Being shown counts as visible only while resumed; onResume handles the case where the
        // fragment is shown before it resumes.
        if (!hidden && isResumed()) {
            userVisible = true;
                        tryLazyLoad();
        } else {
            userVisible = false;
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (hintReceived) {
            return;
        }
        if (!isHidden()) {
            userVisible = true;
                        tryLazyLoad();
        } else {
            userVisible = false;
        }
    }

    /**
     * 可见时尝试懒加载
     */
    private void tryLazyLoad() {
        // Example: a true hint arrives before onCreateView, so viewCreated is false and nothing
        // loads; onCreateView then sets viewCreated and calls this again, and loadData runs. The
        // flag is cleared only after loadData returns, so an exception leaves the load pending.
        if (lazyLoadPending && userVisible && viewCreated) {
            loadData();
            lazyLoadPending = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        if (loadingHelper != null && loadingHelper.isDialogShowing()) {
            loadingHelper.dismissDialog();
        }
    }

    /**
     * The cast is unchecked, so a wrong target type fails where the caller assigns the result.
     * Returns null before the first onCreateView; an id that is not found caches null and is
     * looked up again on the next call.
     */
    protected <E extends View> E findView(int id) {
        if (rootView != null) {
            View view = viewCache.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                viewCache.put(id, view);
            }
            return (E) view;
        }
        return null;
    }

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 用户可见状态变化回调
     */
    protected void onUserVisibleChanged(boolean visible) {}

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化组件
     */
    protected void initHelpers() {
        // Both views start hidden; subclasses overriding this must create them themselves.
        headerHelper = createHeaderHelper();
        statusHelper = createStatusHelper();
        if (headerHelper != null) {
            headerHelper.hide();
        }
        if (statusHelper != null) {
            statusHelper.hide();

        }
    }

    private BaseErrorView createHeaderHelper() {
        return new ErrorPageView(getContext());
    }

    private BaseLoadingView createStatusHelper() {
        return new LoadingPageView(getContext());
    }

    /**
     * 初始化事件
     */
    protected abstract void initEvents();

    /**
     * 加载数据
     */
    protected abstract void loadData();


}
