/*
 * Loads the province tree for a TaskCallback, preferring the cached response file while it is
 * under three days old and otherwise requesting fresh data. load reads and parses the cache on an
 * IO thread. Back on the main thread it either hands the parsed list to the listener or calls
 * fetch, whose AreaInfoRequest rewrites the cache and timestamp on success. areas holds the last
 * list parsed from the cache.
 */
package com.obdera.baselib.area.data;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.baselib.R;
import com.obdera.baselib.area.bean.Province;
import com.obdera.baselib.callback.ResultCallback;
import com.obdera.baselib.callback.TaskCallback;
import com.obdera.baselib.prefs.UserPreferences;
import com.obdera.baselib.request.DisposableHost;
import com.obdera.baselib.shop.ShopApi;
import com.obdera.baselib.shop.ShopUrlFactory;
import com.obdera.baselib.util.FileUtils;
import com.obdera.baselib.util.ResourceUtils;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AreaRepository {
    private Context context;
    private TaskCallback<List<Province>> listener;
    public List<Province> areas;

    public AreaRepository(TaskCallback<List<Province>> listener, Context context) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * onPreExecute fires once up front, whether the data later comes from the cache or from the
     * network.
     */
    public void load() {
        if (listener != null)
            listener.onPreExecute();

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (isCacheExpired())
                    e.onNext(false);
                else {
                    String result = FileUtils.readFile(AreaInfoRequest.cacheFile, FileUtils.getFilesDirPath()
                            + FileUtils.getAppRelativePath(AreaInfoRequest.cacheKey));
                    if (!TextUtils.isEmpty(result))
                        areas = AreaInfoRequest.parseAreas(result);
                    // Emits true only when the cache produced provinces; an unparseable file
                    // parses to an empty list and so leads to a network fetch.
                    e.onNext(!ListUtil.isEmpty(areas));
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registers the subscription with the context when that context can track
                // disposables, so the host can dispose it.
                if (context instanceof DisposableHost)
                    ((DisposableHost) context).addDisposable(d);
            }

            @Override
            public void onNext(Boolean load) {
                deliver(load);
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null)
                    listener.onErr(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            public void deliver(Boolean load) {
                if (!load) {
                    fetch(context);
                } else {
                    if (listener != null)
                        listener.onSuccess(areas);
                }
            }
        });
    }

    /**
     * Bridges the request's results and errors to the TaskCallback listener.
     */
    public ResultCallback<List<Province>> callback = new ResultCallback<List<Province>>() {
        @Override
        public void onResult(List<Province> result) {
            if (listener != null)
                listener.onSuccess(result);
        }

        @Override
        public void onError(String message) {

            if (listener != null)
                listener.onErr(message);

        }
    };

    /**
     * Without a network connection the listener gets a retry message and no request is made.
     */
    public void fetch(Context context) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            ShopApi shopApi = ShopApi.SHOP_GETLOCATION;
            String url = ShopUrlFactory.getInstance().getUrl(shopApi);
            AreaInfoRequest request = new AreaInfoRequest(context, url, ShopUrlFactory.getInstance().getParams(shopApi));
            request.setCallback(callback);
            request.execute();
        } else {
            if (listener != null)
                listener.onErr(ResourceUtils.getString(context, R.string.home_load_retry));
        }
    }

    /**
     * Returns true, meaning the cache should be replaced, when no timestamp is stored, when it
     * does not parse as a number, or when it is not earlier than now; otherwise the cache counts
     * as fresh while it is under three days old.
     */
    public boolean isCacheExpired() {
        String timeStr = UserPreferences.getAreaDataTime();
        boolean importData = true;
        try {
            if (!TextUtils.isEmpty(timeStr)) {
                long lastUpdateTime = Long.parseLong(timeStr);
                long currentTime = System.currentTimeMillis();
                //小于当前时间，硬件时间没有修改
                if (lastUpdateTime < currentTime) {
                    int day = 3;
                    long updateTime = day * 24 * 60 * 60;
                    long diffTime = currentTime - lastUpdateTime;
                    // Compares in seconds: stored two days ago gives 172,800,000 ms, which divided
                    // by 1000 is 172,800 s, below 3 × 86,400 = 259,200 s, so the cache stays
                    // fresh.
                    if (diffTime / 1000 < updateTime) {
                        importData = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return importData;
    }
}
