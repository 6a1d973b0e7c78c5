package com.obdera.framework.rx;

import com.obdera.log.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Observer that needs only onNext; errors are logged. */
public abstract class BaseObserver <T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("BaseObserver", e);
    }

    @Override
    public void onComplete() {
    }
}
