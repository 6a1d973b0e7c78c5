/*
 * Lazy-loading base fragment driven only by setUserVisibleHint, the ViewPager visibility hint.
 * lazyLoad runs the first time the fragment is both hinted visible and has created its view, from
 * whichever of the two comes last. It also implements DisposableHandler, collecting Rx
 * subscriptions in one composite that is disposed in onDestroy. Subclasses provide the layout,
 * initView and lazyLoad.
 */
package com.obdera.baselib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obdera.baselib.request.DisposableHandler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@Deprecated
public abstract class BaseLazyFragment extends Fragment implements DisposableHandler {
    private SparseArray<View> viewCache;
    protected View rootView;
    protected Context context;
    /**
     * Protected so a subclass can set it back to true and let the next visible hint or view
     * creation run lazyLoad again; otherwise it stays false after the first load.
     */
    protected boolean lazyLoadPending = true;
    private boolean visibleToUser = false;
    private boolean viewCreated = false;
    private CompositeDisposable disposables;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // Unlike BaseHomeLazyFragment, every call makes a fresh view and an empty view cache, yet
        // lazyLoad is not repeated for the new view unless lazyLoadPending is reset.
        rootView = inflater.inflate(getLayoutId(), container, false);
        viewCache = new SparseArray<>();
        initView();
        viewCreated = true;
        tryLazyLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            visibleToUser = true;
            tryLazyLoad();
        } else {
            visibleToUser = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void tryLazyLoad() {
        if (lazyLoadPending && visibleToUser && viewCreated) {
            lazyLoad();
            lazyLoadPending = false;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void lazyLoad();


    @Override
    public void addDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    /**
     * The field is nulled after disposing because a disposed CompositeDisposable also disposes
     * anything added to it later; the next addDisposable then starts a new composite.
     */
    public void clearDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearDisposables();
    }

    /**
     * Lookups are cached per id for the current rootView, and that cache is replaced with each new
     * view.
     */
    protected <E extends View> E findView(int viewId) {
        if (rootView != null) {
            View view = viewCache.get(viewId);
            if (view == null) {
                view = rootView.findViewById(viewId);
                viewCache.put(viewId, view);
            }
            return (E) view;
        } else {
            return null;
        }
    }
}
