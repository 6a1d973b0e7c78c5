/*
 * Single client for the gift endpoints: postCoinSummary fetches the gift list and
 * postLiveGivingGift sends a gift. Each adds the room id from the map as a query parameter and
 * sends the whole map as the body. Every request carries the stored token as the Authorization
 * header. Subscriptions go into one shared CompositeDisposable; each is removed when its request
 * ends, and clear cancels all that are still running.
 */
package com.obdera.liveplus.gift.http;

import com.obdera.liveplus.gift.constants.LivePlusGiftConstants;
import com.pritaren.liveplus.util.LiveMMKV;
import com.pritaren.liveplus.util.MapUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class LivePlusClient extends BaseModelClient {

    private static String TAG = "LivePlusClient";
    private CompositeDisposable compositeDisposable;

    private LivePlusClient() {}

    private static class LivePlusClientHolder {
        /**
         * The JVM initializes this holder, and so the instance, once, on the first getInstance
         * call.
         */
        private static final LivePlusClient INSTANCE = new LivePlusClient();
    }

    public static LivePlusClient getInstance() {
        return LivePlusClientHolder.INSTANCE;
    }

    private void post(String url, WeakHashMap weakHashMap, ClientResultCallback clientResultCallback) {
        Map<String, String> headers = new HashMap<>();
        // The token is read from MMKV on each request, so a token saved later applies to the next
        // call; with none stored, the header value is empty.
        headers.put(LivePlusGiftConstants.HEADER_AUTHORIZATION, LiveMMKV.getStringKV(LivePlusGiftConstants.MMKV_KEY_TOKEN, ""));
        post(new DataPolicy(url, headers, weakHashMap)).subscribe(getCommonObserver(clientResultCallback, false));
    }

    public void postCoinSummary(WeakHashMap<String, String> weakHashMap, ClientResultCallback clientResultCallback) {
        String roomId = MapUtil.get(weakHashMap, LivePlusGiftConstants.ROOM_ID, "");
        // With roomid 42 in the map the path is /room/popgiftlist?roomid=42; without it, the query
        // ends at "roomid=".
        post(UrlConstants.POST_GIFT_LIST + "?" + LivePlusGiftConstants.ROOM_ID + "=" + roomId, weakHashMap, clientResultCallback);
    }

    public void postLiveGivingGift(WeakHashMap<String, String> weakHashMap, ClientResultCallback clientResultCallback) {
        String roomId = MapUtil.get(weakHashMap, LivePlusGiftConstants.ROOM_ID, "");
        post(UrlConstants.POST_GIFT_REWARD_TEACHER + "?" + LivePlusGiftConstants.ROOM_ID + "=" + roomId, weakHashMap, clientResultCallback);
    }

    private void addDisposable(Disposable disposable) {
        // The container is made on first use. clear empties it without disposing it, so later
        // requests reuse it.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        this.compositeDisposable.add(disposable);
    }

    public void clear() {
        // Disposes every request still in flight, so their callbacks no longer fire.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    private void deleteDisposable(Disposable disposable) {
        if (disposable != null && compositeDisposable != null) {
            // delete removes the finished request without disposing it.
            compositeDisposable.delete(disposable);
        }
    }

    /**
     * isClear is false at the only call site, so a completed request removes only its own
     * disposable from the shared container.
     */
    private Observer getCommonObserver(final ClientResultCallback clientResultCallback, boolean isClear) {
        return new Observer<String>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                // Kept so that onError and onComplete can remove this request from the shared
                // container.
                addDisposable(disposable);
            }

            @Override
            public void onNext(String value) {
                if (clientResultCallback != null) {
                    clientResultCallback.httpSuccess(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (clientResultCallback != null) {
                    // Called on the main thread because of observeOn. getMessage can be null, so
                    // httpError may receive null.
                    clientResultCallback.httpError(e.getMessage());
                }
                if (disposable != null) {
                    deleteDisposable(disposable);
                }
            }

            @Override
            public void onComplete() {
                if (disposable != null) {
                    deleteDisposable(disposable);
                }
                if (isClear) {
                    clear();
                }
            }
        };
    }
}
