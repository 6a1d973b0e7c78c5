/*
 * Lazy-loading fragment built on LazyFragment that supplies this library's title, error and
 * loading views, caches view lookups under contentView and disposes registered Rx subscriptions in
 * onDestroy. showError and showEmpty both hide the loading view and reuse the single error view;
 * they differ in whether retry is offered and whether the empty state is shown. Both act on
 * mErrorView and mLoadingView from LazyFragment and skip either one when it is null.
 */
package com.obdera.baselib.fragment;

import android.util.SparseArray;
import android.view.View;

import com.obdera.baselib.request.DisposableHandler;
import com.obdera.baselib.view.ErrorPageView;
import com.obdera.baselib.view.LoadingPageView;
import com.obdera.baselib.view.TitleBarView;
import com.obdera.businesscommon.fragment.LazyFragment;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.StringUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseModelLazyFragment extends LazyFragment implements DisposableHandler {
    private SparseArray<View> viewCache;
    private CompositeDisposable disposables;


    @Override
    public BaseTitleBarView createTitleBar() {
        return new TitleBarView(getContext());
    }

    @Override
    public BaseErrorView createErrorView() {
        return new ErrorPageView(getContext());
    }

    @Override
    public BaseLoadingView createLoadingView() {
        return new LoadingPageView(getContext());
    }


    /**
     * The cache is created on first use rather than in a lifecycle callback. Ids are looked up
     * under contentView, and null comes back while contentView is null.
     */
    protected  <E extends View> E findView(int viewId){
        if (contentView!=null) {
            if(viewCache == null){
                viewCache = new SparseArray<>();
            }
            View view = viewCache.get(viewId);
            if(view == null){
                view = contentView.findViewById(viewId);
                viewCache.put(viewId,view);
            }
            return (E) view;
        }else {
            return null;
        }
    }

    @Override
    public void addDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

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
     * Offers retry, unlike showEmpty; an empty message keeps the error view's current text. The
     * error view is shown but not attached here.
     */
    protected void showError(String error) {


        if(mLoadingView != null) {
            mLoadingView.hideView();
        }

        if(mErrorView != null) {
            if(!StringUtils.isEmpty(error))
                mErrorView.setErrorText(error);
            mErrorView.setRetryVisible(true);
            mErrorView.showView();
        }

    }

    /**只显示界面，不添加界面，如果不同的界面显示可重写
     */
    protected void showEmpty(String error) {
        if(mLoadingView != null) {
            mLoadingView.hideView();
        }

        if(mErrorView != null) {
            mErrorView.setRetryVisible(false);
            mErrorView.showEmptyView();
            // Text is set after showEmptyView is called; an empty message leaves the view's text
            // untouched.
            if(!StringUtils.isEmpty(error))
                mErrorView.setErrorText(error);
        }
    }


}
