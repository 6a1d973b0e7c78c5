/*
 * Sends live-room rank and prize-address requests through a gateway client, wrapping each
 * callback-based request in an RxJava Observable. Its own postRaw overload takes a domain name and
 * builds a DoormanRequest for that domain against the gateway host. It turns the three outcomes
 * into stream events: a response whose JSON "success" flag is true is emitted as the raw string. A
 * false flag, an empty body, a server error or a transport failure all end the stream with an
 * ApiException. The public methods build their parameter maps, call postRaw with the "live" domain
 * and subscribe the given observer, returning without any callback when the required id is empty.
 */
package com.obdera.seckillprize.client;

import android.text.TextUtils;

import com.obdera.baselib.base.BaseModel;
import com.obdera.dlnet.request.ApiException;
import com.obdera.baselib.request.BaseRequest;
import com.obdera.baselib.request.RequestParams;
import com.obdera.baselib.prefs.UserPreferences;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlnet.GatewayConfig;
import com.obdera.dlnet.doorman.DoormanClientBuilder;
import com.obdera.dlnet.doorman.DoormanRequest;
import com.obdera.log.Logger;
import com.obdera.sysinfo.DiagnosticUtils;
import com.obdera.net.http.callback.ErrorCallback;
import com.obdera.net.http.callback.FailureCallback;
import com.obdera.net.http.callback.SuccessCallback;
import com.obdera.seckillprize.client.config.LivingNetConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class RankListClient extends BaseRequest {
    private static final String TAG = "ReplayLogoClient";

    private RankListClient() {
    }

    /**
     * Returns the one instance, created when the holder class is first initialized.
     */
    public static RankListClient getInstance() {
        return ReplayLogoClientInstance.INSTANCE;
    }

    private static class ReplayLogoClientInstance {
        private static final RankListClient INSTANCE = new RankListClient();
    }

    /**
     * The request is built and posted only when something subscribes, on an io-scheduler thread;
     * events reach the observer on the Android main thread through observeOn.
     */
    public <T> Observable postRaw(final String domain, final RequestParams policy) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                getDlDoorManRequestClientBuilder(domain)
                        .operation(policy.getOperation())
                        .params(setCommonParams(policy))
                        .request()
                        .success(new SuccessCallback() {
                            @Override
                            public void onSuccess(final String response) {
                                // A disposed emitter means the subscriber has gone, so the
                                // response is dropped without parsing.
                                if (!emitter.isDisposed()) {
                                    try {
                                        if (!StringUtils.isEmpty(response)) {
                                            JSONObject jsonObject = new JSONObject(response);
                                            // optBoolean returns false when the key is missing, so
                                            // a body like {"errorCode":3} counts as a failure.
                                            // optString and optInt default to "" and 0, which
                                            // gives ApiException("", 3) for that body.
                                            boolean success = jsonObject.optBoolean("success");
                                            if (success) {
                                                // An exception thrown from onNext is caught here and
                                                // routed to onError.
                                                try {
                                                    emitter.onNext(response);
                                                    emitter.onComplete();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    onErrorDone(e, emitter);
                                                }
                                            } else {
                                                String errorMessage = jsonObject.optString("errorMsg");
                                                int errorCode = jsonObject.optInt("errorCode");
                                                ApiException apiException = new ApiException(errorMessage, errorCode);

                                                onErrorDone(apiException, emitter);
                                            }
                                        } else {
                                            // A null or empty body is reported with error code
                                            // -1004.
                                            ApiException apiException = new ApiException("返回数据为空", -1004);
                                            onErrorDone(apiException, emitter);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        onErrorDone(e, emitter);
                                    }
                                }
                            }
                        })
                        .error(new ErrorCallback() {
                            @Override
                            public void onError(final int code, final String message) {
                                // Server-reported errors keep the code and message handed over by
                                // the client library.
                                ApiException apiException = new ApiException(message, code);
                                onErrorDone(apiException, emitter);
                            }
                        })
                        .failure(new FailureCallback() {
                            @Override
                            public void onFailure(Throwable throwable) {
                                Logger.log(TAG, "onFailure" + policy.getOperation());
                                Logger.log(TAG, DiagnosticUtils.getStackTraceString(throwable));
                                // Transport failures are logged with the operation name and stack
                                // trace, then reported with code -1005. The message is the
                                // throwable's own, or a fallback when it has none.
                                ApiException apiException = new ApiException(getNetWorkFailMessage(throwable), -1005);
                                onErrorDone(apiException, emitter);
                            }
                        })
                        .build()
                        .post();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every request goes to the same gateway host and path; only the domain and the operation
     * differ between calls.
     */
    private DoormanRequest getDlDoorManRequestClientBuilder(String domain) throws Exception {
        return DoormanClientBuilder.create()
                .domain(domain)
                .host(GatewayConfig.getGatewayHost())
                .path("/doorman/op");
    }

    private String getHostDomain() {
        String domain;
        if (BaseModel.useHttps) {
            domain = "https://gateway.edu-platform.example";
        } else {
            domain = "http://gateway.edu-platform.example";
        }
        return domain;
    }

    /**
     * Both calls are skipped once the emitter is disposed. RxJava's create emitter disposes itself
     * on onError, so the onComplete that follows does not reach the observer.
     */
    private <T> void onErrorDone(Exception e, ObservableEmitter<T> emitter) {
        if (!emitter.isDisposed()) {
            emitter.onError(e);
            emitter.onComplete();
        }
    }

    /**
     * Falls back to a fixed message when the throwable's message is null or empty, so the
     * ApiException always carries text.
     */
    private String getNetWorkFailMessage(Throwable throwable) {
        String errorMessage = throwable.getMessage();
        if (StringUtils.isEmpty(errorMessage)) {
            errorMessage = "接口调用错误";
        }

        return errorMessage;
    }

    public void getLiveAnswerRankAwardList(String roomId, Observer<String> observer) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        // This endpoint reads lowercase "roomid" and "userID" keys, not the LiveParamKeys names;
        // the user id comes from UserPreferences at call time.
        params.put("roomid", roomId);
        params.put("userID", UserPreferences.getUserId());
        postRaw("live", new RequestParams(LivingNetConfig.GET_LIVE_ANSWER_RANK_AWARD_LIST, params)).subscribe(observer);

    }

    /**
     * 获取排行榜列表数据
     *
     * @param roomId
     * @param observer
     */
    public void getLiveAnswerRankResult(String roomId, Observer<String> observer) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("roomid", roomId);
        postRaw("live", new RequestParams(LivingNetConfig.GET_LIVE_ANSWER_RANK_RESULT, params)).subscribe(observer);
    }

    /**
     * 保存中奖人的收货信息
     *
     * @param fullName     中奖人的姓名
     * @param userId       中奖人的uid
     * @param resultId     中奖人的resultid
     * @param proviceId    省份ID
     * @param cityId       城市ID
     * @param areId        区县ID
     * @param provinceName 省份名称
     * @param cityName     城市名称
     * @param areaName     区县名称
     * @param address      地址
     * @param phone        电话
     * @param observer     请求回调
     */
    public void savePrizeAddress(String fullName, String userId, String resultId, String proviceId, String cityId, String areId, String provinceName, String cityName, String areaName, String address, String phone, Observer<String> observer) {
        // Only userId is required; every other field is put as given, possibly null.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("resultId", resultId);
        params.put("userid", userId);
        params.put("fullName", fullName);
        params.put("provinceId", proviceId);
        params.put("cityId", cityId);
        params.put("areaId", areId);
        params.put("phone", phone);
        params.put("address", address);
        params.put("provinceName", provinceName);
        params.put("cityName", cityName);
        params.put("areaName", areaName);

        postRaw("live", new RequestParams(LivingNetConfig.SAVE_USER_ADDRESS, params)).subscribe(observer);
    }

}
