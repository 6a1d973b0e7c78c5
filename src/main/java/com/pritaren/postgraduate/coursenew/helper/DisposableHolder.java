package com.pritaren.postgraduate.coursenew.helper;

public class DisposableHolder {

    private io.reactivex.disposables.CompositeDisposable disposable;

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            // Nulling the reference makes a second dispose() call return without doing anything.
            disposable.dispose();
            disposable = null;
        }
    }
}
