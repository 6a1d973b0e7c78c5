/*
 * Binds BaseFragment to this library's TitleBarView, ErrorPageView and LoadingPageView through its
 * factory overrides. It also collects Rx subscriptions registered via addDisposable so they are
 * disposed when the fragment is destroyed. The composite is created on the first add and dropped
 * after disposal, so an add after clearDisposables goes into a new composite.
 */
package com.obdera.baselib.fragment;

import com.obdera.baselib.request.DisposableHandler;
import com.obdera.baselib.view.ErrorPageView;
import com.obdera.baselib.view.LoadingPageView;
import com.obdera.baselib.view.TitleBarView;
import com.obdera.businesscommon.fragment.BaseFragment;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseModelFragment extends BaseFragment implements DisposableHandler {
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


    @Override
    public void addDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    /**
     * A second call finds the field null and does nothing.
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

}
