package com.pritaren.postgraduate.coursenew.helper;

public class DisposableHolder {

    private io.reactivex.disposables.CompositeDisposable disposable;

    /** Loads the holder's data again; a plain holder keeps only its requests, so it has none to load. */
    public void load() {
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            // Nulling the reference makes a second dispose() call return without doing anything.
            disposable.dispose();
            disposable = null;
        }
    }
}
