/*
 * Sends requests to the classroom host, read from the liveplushost config property with HTTPS_HOST
 * as the default. post turns the policy's params into JSON and sends them with its headers, while
 * get sends only the policy's URL. Both return an Observable that does the network work on the io
 * scheduler and delivers on the Android main thread, so subscribers may update views.
 */
package com.obdera.liveplus.gift.http;

import com.obdera.dlconfig.dlutil.JsonParser2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.WeakHashMap;

public abstract class BaseModelClient {
    private static final String TAG = "BaseModelClient";

    private String getHostDomain() {
        return com.obdera.dlconfig.util.ConfigHolder.getInstance().getProperty("liveplushost", UrlConstants.HTTPS_HOST);
    }

    public <T> Observable post(DataPolicy dataPolicy) {
        WeakHashMap weakHashParams = dataPolicy.getParams();
        String params = "";
        // If JSON conversion throws, params stays the empty string and the request is still sent.
        try {
            params = JsonParser2.getInstance().toJson(weakHashParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com.obdera.liveplus.network.request.NetRequest.builder()
                .baseUrl(getHostDomain())
                .url(dataPolicy.getUrl())
                .params(dataPolicy.getParams())
                .json(params)
                .build()
                .post(dataPolicy.getHeaders())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) {
                        return s;
                    }
                })

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Observable get(DataPolicy dataPolicy) {
        return com.obdera.liveplus.network.request.NetRequest.builder()
                .baseUrl(getHostDomain())
                .url(dataPolicy.getUrl())
                .build()
                .get()
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) {
                        return s;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
