package cdel.com.imcommonuilib.util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An observer of one gateway request that needs only onNext and onError. */
public abstract class FileRequestCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
