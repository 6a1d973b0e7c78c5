/*
 * Builds doorman requests from the app configuration and runs them as RxJava Observables. fetch
 * wraps the request's callback chain. A JSON reply with success true is emitted as the raw string.
 * An unsuccessful reply, an empty body, an error callback or a failure each end the stream with an
 * exception carrying a message and code.
 */
package com.obdera.dlnet;

import android.text.TextUtils;

import com.obdera.dlconfig.config.app.AppConfig;
import com.obdera.dlnet.doorman.DoormanClientBuilder;
import com.obdera.dlnet.doorman.DoormanException;
import com.obdera.dlnet.doorman.DoormanRequest;
import com.obdera.dlnet.request.RequestClient;
import com.obdera.log.Logger;
import com.obdera.net.http.callback.ErrorCallback;
import com.obdera.net.http.callback.FailureCallback;
import com.obdera.net.http.callback.SuccessCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 封装数据访问的请求动作，完成一些通用的处理
 */
public class DoormanRequester {

    public static final String TAG = "DoormanRequester";


    /**
     * <p> 便捷地创建一个新的请求{@link DoormanRequest}
     *
     * @param businessId 区别每个业务的唯一标识
     * @param apiName    接口名
     * @return 请求对象
     */
    public DoormanRequest buildRequest(final String businessId, final String apiName) {
        // Each call starts a new builder from AppConfig.get(), so requests built here share no
        // state.
        return DoormanClientBuilder.newBuilder().config(AppConfig.get()).businessId(businessId).build(apiName);
    }

    /**
     * <p>发起一个请求，结果在主线程中回调</p>
     *
     * @param request 请求对象
     * @return 返回RxJava的Observable对象，其中的对象类型是String
     */
    public Observable fetch(final DoormanRequest request) {
        // Work runs on the io scheduler and results arrive on the Android main thread.
        return fetch(request, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * <p>发起一个请求，在指定的线程上订阅和观察</p>
     *
     * @param request            请求对象
     * @param subscribeScheduler 订阅所在的线程
     * @param observeScheduler   观察所在的线程
     * @return 返回RxJava的Observable对象，其中的对象类型是String
     */
    public Observable fetch(final DoormanRequest request,
                                       Scheduler subscribeScheduler, Scheduler observeScheduler) {

        return Observable.create(emitter -> {
            if (request == null) {
                // A null request fails the stream with code -2000 instead of throwing.
                emitError(new DoormanException("数据异常", -2000), emitter);
                return;
            }
            request.newCall().success(new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    // Once the subscriber has disposed, the reply is dropped.
                    if (emitter.isDisposed()) {
                        return;
                    }

                    if (TextUtils.isEmpty(response)) {
                        emitError(new DoormanException("返回数据为空", RequestClient.EMPTY_ERROR_CODE), emitter);
                        return;
                    }

                    Logger.debug(TAG, "response :" + response);
                    try {
                        JSONObject result = new JSONObject(response);
                        boolean success = result.optBoolean("success");
                        // The emitted item is the full response text, not only its result field.
                        if (success) {
                            emitter.onNext(response);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new DoormanException(result.optString("errorMsg"),
                                    result.optInt("errorCode")));
                            // After onError the emitter has terminated, so this onComplete has no
                            // effect.
                            emitter.onComplete();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A non-JSON reply surfaces as the JSONException itself, not as a
                        // DoormanException.
                        emitError(e, emitter);
                    }
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int errorNo, String strMsg) {
                    emitError(new DoormanException(strMsg, errorNo), emitter);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure(Throwable error) {
                    // The throwable is dropped; only the fixed message and INTERFACE_FAIL_CODE
                    // reach the subscriber.
                    emitError(new DoormanException("接口调用错误", RequestClient.INTERFACE_FAIL_CODE), emitter);
                }
            }).build().execute();
        }).subscribeOn(subscribeScheduler).observeOn(observeScheduler);
    }

    private <T> void emitError(Exception e, ObservableEmitter<T> emitter) {
        // Checks disposal first, so nothing is delivered to a subscriber that has gone.
        if (!emitter.isDisposed()) {
            emitter.onError(e);
            emitter.onComplete();
        }
    }
}
