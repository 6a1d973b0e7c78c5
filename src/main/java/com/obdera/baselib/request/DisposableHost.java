/*
 * Contract for objects that accept RxJava Disposable handles through addDisposable.
 */
package com.obdera.baselib.request;

import io.reactivex.disposables.Disposable;

public interface DisposableHost {

    void addDisposable(Disposable d);

}
