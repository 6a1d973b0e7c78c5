/*
 * Carries out update-check requests for UpdateApi and hands each response string, or an error
 * message, to the caller's UpdateApiCallback. GET requests go through GatewayRequest to the host
 * chosen by the app type, run on the IO scheduler and report back on the main thread. POST
 * requests go through a DoormanRequester that is reused across calls and are sent to the gateway's
 * /doorman/op endpoint, with the url argument used as the method name.
 */
package com.obdera.dlupdate.net;

import com.obdera.dlconfig.app.domain.ServerDomainKt;
import com.obdera.dlnet.DoormanRequester;
import com.obdera.dlnet.GatewayConfig;
import com.obdera.dlnet.GatewayRequest;
import com.obdera.dlnet.doorman.DoormanRequest;
import com.obdera.dlupdate.UpdateApi;
import com.obdera.dlupdate.UpdateApi.UpdateApiCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 基于 GatewayRequest 与 DoormanRequester 的升级请求实现.
 */
public class UpdateHttpClient implements UpdateApi {

    /**
     * Created on the first requestPost and reused afterwards; requestGet never uses it.
     */
    private DoormanRequester client;

    @Override
    public void requestGet(String url, Map<String, String> header, final UpdateApiCallback callback) {
        GatewayRequest.newBuilder().host(ServerDomainKt.getAppType()).url(url).build().get()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                // Each emitted item is cast to String and passed to onSuccess; onComplete does
                // nothing, so the callback hears only through onSuccess or onFailure.
                String responseText = (String) o;
                deliverResult(responseText);

            }

            @Override
            public void onError(Throwable e) {

                // A null callback is allowed; a failure passes only the throwable's message, which
                // may be null.
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void deliverResult(String responseText) {
                if (callback != null) {
                    callback.onSuccess(responseText);
                }
            }
        });


    }

    @Override
    public void requestPost(String url, Map<String, String> param, final UpdateApiCallback callback) {
        if (client == null) {
            client = new DoormanRequester();
        }
        if (param != null) {
            // Writes into the caller's map: the "time" value is copied under "etime", and if
            // "time" is absent, "etime" is set to null.
            param.put("etime", param.get("time"));
        }
        String method = url;
        DoormanRequest req = client.buildRequest(GatewayConfig.getGatewayHost(), "/doorman/op").method(method)
                .params(param != null ? new WeakHashMap<String, Object>(param) : new WeakHashMap<String, Object>());
        // Unlike requestGet, no schedulers are set here, so the callbacks run on whichever thread
        // the fetch observable emits on.
        client.fetch(req).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                String responseText = (String) o;
                deliverResult(responseText);

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void deliverResult(String responseText) {
                if (callback != null) {
                    callback.onSuccess(responseText);
                }
            }
        });
    }
}
