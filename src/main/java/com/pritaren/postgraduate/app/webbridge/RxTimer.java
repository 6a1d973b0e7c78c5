/*
 * Ticks a fixed number of times on the main thread. start emits count ticks spaced interval ms
 * apart and passes each tick index to the listener. The latest subscription is kept in one static
 * field, so cancel stops only the most recent timer. A timer started while another is running
 * leaves the earlier one without a handle here.
 */
package com.pritaren.postgraduate.app.webbridge;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RxTimer {

    private static Disposable disposable;

    public static int DEFAULT_INTERVAL = 50;    //默认时间间隔

    public static int DEFAULT_COUNT = 60;       //默认计时次数

    public static void start(long interval, long count, final TimerListener listener) {

        // Example: start(50, 60, l) calls l.doNext with 0 through 59, the first after 50 ms, and
        // ends after about 3,000 ms.
        Observable.interval(interval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()) // 确保在主线程中执行
                .take(count)    //计时次数
                .subscribe(new Observer<Long>() {

                    @Override

                    public void onSubscribe(Disposable d) {
                        // Overwrites any earlier timer's handle.
                        disposable= d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                            handleTick(aLong);
                    }

                    private void handleTick(Long aLong){
                        // With a null listener the ticks still run but have no effect.
                        if (listener != null){
                            listener.doNext(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    public static void cancel() {
        if (disposable!= null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 计时回调
     */

    public interface TimerListener{
        void doNext(long number);
    }
}
