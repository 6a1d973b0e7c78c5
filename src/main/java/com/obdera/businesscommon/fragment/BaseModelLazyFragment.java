/*
 * Lazy-loading fragment that disposes its CompositeDisposable field in onDestroy, after the parent
 * teardown. Once disposed, the field is set to null so a repeated release does nothing.
 */
package com.obdera.businesscommon.fragment;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseModelLazyFragment extends LazyFragment {


    private CompositeDisposable compositeDisposable;


    /**
     * 释放Rx  Disposable
     */
    public void releaseDisposable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseDisposable();
    }
}
