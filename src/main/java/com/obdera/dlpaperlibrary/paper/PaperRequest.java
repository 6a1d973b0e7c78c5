/*
 * Wraps a PaperApi into an RxJava request. The API supplies the base URL, path and params built
 * from PaperParams, and its parseResponse turns the returned string into the map PaperManager
 * consumes.
 */
package com.obdera.dlpaperlibrary.paper;

import com.obdera.dlnet.GatewayRequest;
import com.obdera.dlpaperlibrary.paper.model.PaperParams;
import com.obdera.dlpaperlibrary.paper.contract.PaperApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PaperRequest {

    private PaperApi listener;

    public PaperRequest(PaperApi listener) {
        this.listener = listener;
    }

    public Observable<Map<String,Object>> requestPaper(PaperParams iParams) {
        // A missing API yields an error observable with code 1 instead of throwing, so the
        // subscriber's onError handles it.
        if (listener == null) {
            return Observable.error(new PaperException(1, "requestPaper: mDlPaperListener is null", "请求讲义失败,实例对象为空"));
        }


        // Work runs on the io scheduler and results arrive on the Android main thread, where
        // PaperManager's observer updates the views.
        return GatewayRequest.newBuilder()
                .url(listener.getBaseUrl())
                .path(listener.getApiPath())
                .params(listener.buildParams(iParams))
                .build()
                .observeOrDoorman()
                .map(new Function<String,Map<String,Object>>() {
                    @Override
                    public Map<String, Object> apply(String apiResult) throws Exception {
                        return listener.parseResponse(apiResult);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
