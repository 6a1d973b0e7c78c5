/*
 * No-op Observer whose four callbacks subclasses override selectively, as ResponseSubscriber does
 * with onNext alone.
 */
package com.obdera.dlnet.request;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaseSubscriber<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
