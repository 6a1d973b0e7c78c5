/*
 * Shares one 100 ms RxJava interval, run on its own new thread and published as a connectable
 * stream, among callers who each get a throttled view at a longer period. throttledInterval
 * connects the source on first use or after cancel, and cancel disconnects it for every subscriber
 * at once.
 */
package com.obdera.dlplayer.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

public class ThrottledTicker {
    private static final Long MIN_INTERVAL_MS = 100L;
    private ConnectableObservable<Long> sharedTicker;
    private Disposable subscription;

    public ThrottledTicker() {
        this.sharedTicker = null;
        this.subscription = null;
        this.sharedTicker = Observable.interval(MIN_INTERVAL_MS.longValue(), TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).publish();
    }

    public Observable<Long> throttledInterval(long duration, TimeUnit timeUnit) {
        // Periods under 100 ms are rejected with IllegalArgumentException.
        if (timeUnit.toMillis(duration) < MIN_INTERVAL_MS.longValue()) {
            throw new IllegalArgumentException("定时器支持最短间隔100毫秒");
        }
        // Connecting only when no live connection exists keeps a single upstream timer for all
        // callers.
        if (this.subscription == null || this.subscription.isDisposed()) {
            this.sharedTicker.connect(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    ThrottledTicker.this.subscription = disposable;
                }
            });
        }
        // The window is the period minus one tick. For 1 s, throttleFirst lets a tick through and
        // then drops ticks for 900 ms, so roughly one per second reaches the io scheduler.
        return this.sharedTicker.throttleFirst(timeUnit.toMillis(duration) - MIN_INTERVAL_MS.longValue(), TimeUnit.MILLISECONDS).observeOn(Schedulers.io());
    }

    public void cancel() {
        if (this.subscription != null && !this.subscription.isDisposed()) {
            this.subscription.dispose();
        }
    }
}
