/*
 * Singleton client for the classroom endpoints. Each endpoint method picks a URL, and some add the
 * room ID from the params map as a query parameter. It then sends the map as a JSON POST with an
 * Authorization header from AuthTokenUtil. Asynchronous calls use a shared observer that passes
 * the body or error message to a ClientResultCallback on the main thread. That observer tracks
 * each subscription in one CompositeDisposable, so clear() cancels every in-flight request.
 * postStuckRecordSync instead returns an unscheduled Observable for the caller to subscribe to.
 */
package com.pritaren.liveplus.http;

import com.obdera.liveplus.network.auth.AuthTokenUtil;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.constants.UrlConstants;
import com.pritaren.liveplus.util.MapUtil;
import com.pritaren.liveplus.util.THQSUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class LivePlusClient extends BaseModelClient {
  /**
   * Holder-class idiom: the JVM creates INSTANCE once, on the first getInstance call, with no
   * explicit locking.
   */
  private static class LivePlusClientHolder {
    private static final LivePlusClient INSTANCE = new LivePlusClient();
  }

  private static String TAG = "LivePlusClient";

  private LivePlusClient() {
  }

  public static LivePlusClient getInstance() {
    return LivePlusClientHolder.INSTANCE;
  }

  /**
   * The token is read on each call, so a refreshed token applies to the next request; clear is
   * false, so completing one request leaves the others tracked.
   */
  private void post(String remoteUrl, WeakHashMap params, ClientResultCallback clientResultCallback) {
    Map<String, String> headers = new HashMap<>();
    headers.put("Authorization", AuthTokenUtil.getAuthorization());
    post(new DataPolicy(remoteUrl, headers, params))
        .subscribe(getCommonObserver(clientResultCallback, false));
  }

  /**
   * Nothing subscribes here; the request is sent only when the caller subscribes to the returned
   * Observable.
   */
  private Observable postSync(String remoteUrl, WeakHashMap params) {
    Map<String, String> headers = new HashMap<>();
    headers.put("Authorization", AuthTokenUtil.getAuthorization());
    return postSync(new DataPolicy(remoteUrl, headers, params));
  }

  /**
   * 签到
   */
  public void postLoginRoom(WeakHashMap<String, Object> map, ClientResultCallback clientResultCallback) {
    // Instead of a room ID, the login URL gets the query suffix that THQSUtil.commonSuffix builds
    // from the given key.
    post(UrlConstants.POST_LOGIN_ROOM + THQSUtil.commonSuffix("YOUR_THQS_KEY"), map,
        clientResultCallback);
  }

  public void postLogoutRoom(WeakHashMap<String, String> map, ClientResultCallback clientResultCallback) {
    // If the map holds "R1" under ROOM_ID, the URL ends with "?" + ROOM_ID + "=R1". The same map
    // is also sent as the JSON body, and "" is the fallback passed to MapUtil.get.
    final String roomID = MapUtil.get(map, LivePlusConstants.ROOM_ID, "");
    post(UrlConstants.POST_LOGOUT_ROOM + "?" + LivePlusConstants.ROOM_ID + "=" + roomID, map,
        clientResultCallback);
  }

  /**
   * 提交反馈
   */
  public void postLiveFeedback(WeakHashMap<String, String> map, ClientResultCallback clientResultCallback) {
    // Same room-ID query pattern as logout: the value comes from the map, with "" as the fallback.
    final String roomID = MapUtil.get(map, LivePlusConstants.ROOM_ID, "");
    post(UrlConstants.POST_LIVE_FEEDBACK + "?" + LivePlusConstants.ROOM_ID + "=" + roomID, map,
        clientResultCallback);
  }

  /**
   * 上报打赏老师信息
   */
  public void postLiveGivingGift(WeakHashMap<String, String> map, ClientResultCallback clientResultCallback) {
    // Same room-ID query pattern; the gift details themselves travel in the JSON body.
    final String roomID = MapUtil.get(map, LivePlusConstants.ROOM_ID, "");
    post(UrlConstants.POST_GIFT_REWARD_TEACHER + "?" + LivePlusConstants.ROOM_ID + "=" + roomID, map,
        clientResultCallback);
  }

  /**
   * 回放签到
   */
  public void postLivePlayBackLogin(WeakHashMap<String, Object> map, ClientResultCallback clientResultCallback) {
    // No query string is added; the playback login details go only in the JSON body.
    post(UrlConstants.GET_LIVE_PLAYBACK_LOGIN, map, clientResultCallback);
  }

  /**
   * 回放卡顿上报
   */
  public void postStuckRecord(WeakHashMap<String, Object> map, ClientResultCallback clientResultCallback) {
    post(UrlConstants.POST_STUCK_RECORD, map, clientResultCallback);
  }

  /**
   * 回放卡顿上报-同步
   */
  public Observable<String> postStuckRecordSync(WeakHashMap<String, Object> map) {
    // Same endpoint as postStuckRecord, but the caller subscribes and picks the threads.
    return postSync(UrlConstants.POST_STUCK_RECORD, map);
  }

  /**
   * sdk版本检查更新
   */
  public void postUpdateCheck(WeakHashMap<String, Object> map, ClientResultCallback clientResultCallback) {
    post(UrlConstants.POST_CHECK_UPDATE, map, clientResultCallback);
  }

  /**
   * Shared by every asynchronous request on the singleton and created lazily on the first
   * subscription.
   */
  private CompositeDisposable compositeDisposable;

  private void addDisposable(Disposable disposable) {
    if (compositeDisposable == null) {
      compositeDisposable = new CompositeDisposable();
    }
    compositeDisposable.add(disposable);
  }

  /**
   * Disposes every tracked request, so pending callbacks for those requests are not delivered; the
   * container stays usable for later requests.
   */
  public void clear() {
    if (compositeDisposable != null) {
      compositeDisposable.clear();
    }
  }

  /**
   * delete removes the finished subscription from tracking without disposing it, so the container
   * does not keep completed requests.
   */
  private void deleteDisposable(Disposable disposable) {
    if (disposable != null && compositeDisposable != null) {
      compositeDisposable.delete(disposable);
    }
  }

  /**
   * Each call builds a new observer that keeps its own subscription, so finishing one request
   * removes only that request from the shared container.
   */
  private Observer getCommonObserver(ClientResultCallback clientResultCallback, boolean clear) {
    return new Observer<String>() {
      private Disposable disposable;

      @Override
      public void onSubscribe(Disposable d) {
        this.disposable = d;
        addDisposable(d);
      }

      @Override
      public void onNext(String result) {
        if (clientResultCallback != null) {
          clientResultCallback.httpSuccess(result);
        }
      }

      @Override
      public void onError(Throwable e) {
        if (clientResultCallback != null) {
          // The callback gets only the Throwable's message, which may be null.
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
        // Only when clear is true does completion cancel all other tracked requests; the one call
        // here passes false.
        if (clear) {
          clear();
        }
      }
    };
  }

  /**
   * 得到打赏列表
   */
  public void postCoinSummary(WeakHashMap<String, String> map, ClientResultCallback clientResultCallback) {
    // Same room-ID query pattern; the response body is passed to the callback as the raw string.
    final String roomID = MapUtil.get(map, LivePlusConstants.ROOM_ID, "");
    post(UrlConstants.POST_GIFT_LIST + "?" + LivePlusConstants.ROOM_ID + "=" + roomID, map, clientResultCallback);
  }
}
