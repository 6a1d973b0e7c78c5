/*
 * Supplies concrete error and loading overlays for BaseFragment and leaves the title bar abstract.
 * Rx subscriptions are gathered through addDisposable into one lazily created CompositeDisposable,
 * which is disposed when the fragment is destroyed.
 */
package com.obdera.businesscommon.fragment;

import com.obdera.businesscommon.widget.ErrorView;
import com.obdera.businesscommon.widget.LoadingView;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseModelFragment extends BaseFragment {

    private CompositeDisposable compositeDisposable;

    @Override
    public BaseErrorView createErrorView() {
        return new ErrorView(getContext());
    }

    @Override
    public BaseLoadingView createLoadingView() {
        return new LoadingView(getContext());
    }

    /**
     * The composite is created again after a release, because RxJava disposes anything added to an
     * already disposed CompositeDisposable at once.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * 释放Rx  Disposable
     */
    public void releaseDisposable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            // Setting the field to null lets a later addDisposable start a fresh composite.
            compositeDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseDisposable();
    }
}
