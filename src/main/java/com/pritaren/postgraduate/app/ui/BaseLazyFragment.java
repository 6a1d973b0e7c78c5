/*
 * Deprecated lazy-loading fragment base: it inflates the subclass layout, calls initViews(), and
 * runs lazyLoad() once, only after both the view exists and the fragment has been marked visible
 * to the user, in whichever order those happen. findView() caches view lookups by id, and RxJava
 * subscriptions added through addDisposable() are disposed in onDestroy().
 */
package com.pritaren.postgraduate.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obdera.baselib.request.DisposableHandler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 懒加载Fragment基类
 */
@Deprecated
public abstract class BaseLazyFragment extends Fragment implements DisposableHandler {
    private CompositeDisposable disposables;    // Rxjava

    protected Context context;
    protected View rootView;    // 根View
    private SparseArray<View> viewCache;

    // 是否可见，用于判断懒加载
    private boolean userVisible = false;
    // 视图是否创建
    private boolean viewCreated = false;
    /**
     * Cleared after the first lazyLoad(); a subclass can set it back to true so the next
     * visibility hint or view creation loads again.
     */
    protected boolean lazyLoadPending = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        rootView = inflater.inflate(getLayoutResId(), container, false);
        viewCache = new SparseArray<>();
        initViews();
        viewCreated = true;
        // 尝试导入数据
        tryLazyLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            userVisible = true;
            tryLazyLoad();
        } else {
            userVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    // 尝试导入数据
    private void tryLazyLoad() {
        if (lazyLoadPending && userVisible && viewCreated) {
            lazyLoad();
            lazyLoadPending = false;
        }
    }

    protected abstract int getLayoutResId(); // 获取布局ID

    protected abstract void initViews();    // 初始化视图控件

    protected abstract void lazyLoad(); // 懒加载方法, 导入数据源

    protected <E extends View> E findView(int id) {
        if (rootView != null) {
            View view = viewCache.get(id);
            if (view == null) {
                // A null from findViewById is stored too, but SparseArray returns null for it as
                // if absent, so a missing id is looked up again on the next call.
                view = rootView.findViewById(id);
                viewCache.put(id, view);
            }
            // Unchecked cast: the caller's expected type must match the actual view, otherwise a
            // ClassCastException surfaces at the call site.
            return (E) view;
        }
        return null;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void releaseDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
       }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseDisposables();
    }
}
