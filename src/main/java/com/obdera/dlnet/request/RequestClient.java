/*
 * Wraps server calls as RxJava Observables that start on the io scheduler and deliver on the
 * Android main thread. The postRaw methods wrap a callback-based doorman client in
 * Observable.create and check a JSON envelope: its boolean success field chooses between emitting
 * the body (or its parsed result field) and signalling an ApiException built from errorMsg and
 * errorCode. The post, postGateWay and get variants instead take an Observable from GatewayRequest
 * and map its String body straight into the requested class. Every method gets its parameters
 * through the overridable setCommonParams, and all callback failures go through onErrorDone.
 */
package com.obdera.dlnet.request;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.config.domain.DlConfig;
import com.obdera.dlconfig.dlutil.JsonParser;
import com.obdera.dlnet.GatewayConfig;
import com.obdera.dlnet.GatewayRequest;
import com.obdera.dlnet.doorman.DoormanClientBuilder;
import com.obdera.dlnet.doorman.DoormanRequest;
import com.obdera.log.Logger;
import com.obdera.sysinfo.DiagnosticUtils;
import com.obdera.net.http.callback.ErrorCallback;
import com.obdera.net.http.callback.FailureCallback;
import com.obdera.net.http.callback.SuccessCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.WeakHashMap;

import org.json.JSONObject;

public abstract class RequestClient {

    private static final String TAG = "RequestClient";

    /* 异常状态码 */
    /* 返回数据为空 */
    public final static String EMPTY_ERROR = "返回数据为空";
    /**
     * Reported when the success callback receives an empty body, or when the typed postRaw parses
     * the result field to null.
     */
    public static final int EMPTY_ERROR_CODE = -1004;
    /* 接口调用错误 */
    public static final String INTERFACE_FAIL = "接口调用错误";
    /**
     * Used for every transport failure reaching a failure callback, whatever the underlying
     * throwable; only the message varies, chosen by getNetWorkFailMessage.
     */
    public static final int INTERFACE_FAIL_CODE = -1005;

    /**
     * 发送post请求,返回String类型数据
     */
    public Observable postRaw(final RequestParams params) {
        // The emitter callbacks below run on the request library's thread.
        // subscribeOn(Schedulers.io()) sets where the request starts, and observeOn delivers
        // results on the Android main thread.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // On subscription the doorman request is built against DlConfig's domain, then
                // three callbacks are registered before post(): success for a received body, error
                // for a code and message from the library, failure for a throwable. Each path ends
                // either in onNext plus onComplete or in onErrorDone.
                getDlDoorManRequestClientBuilder().path(params.getPath())
                        .params(setCommonParams(params)).request()
                        .success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // A subscriber that disposed before the response arrived receives
                                // nothing, and the body is not even parsed.
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                try {
                                    // An empty body cannot be parsed into a JSONObject, so it is
                                    // turned into the -1004 error before parsing is attempted.
                                    if (StringUtils.isEmpty(result)) {
                                        onErrorDone(new ApiException(EMPTY_ERROR, EMPTY_ERROR_CODE), emitter);
                                        return;
                                    }
                                    JSONObject jsonObject = new JSONObject(result);
                                    // optBoolean yields false when the key is missing, so a body
                                    // such as {"data":1} takes the error branch and produces
                                    // ApiException with errorMsg "" and errorCode 0.
                                    boolean success = jsonObject.optBoolean("success");
                                    if (success) {
                                        try {
                                            // The raw body is emitted, not the parsed object; the
                                            // inner catch turns an exception thrown while
                                            // delivering it into an error event.
                                            emitter.onNext(result);
                                            emitter.onComplete();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            onErrorDone(e, emitter);
                                        }
                                    } else {
                                        // Server-reported failure: for
                                        // {"success":false,"errorMsg":"busy","errorCode":7} the
                                        // subscriber receives ApiException("busy", 7).
                                        ApiException error = new ApiException(jsonObject.optString("errorMsg"), jsonObject.optInt("errorCode"));
                                        onErrorDone(error, emitter);
                                    }
                                } catch (Exception e) {
                                    // Reached by a JSONException when the body is not a JSON
                                    // object; that exception goes to onError as it is, not wrapped
                                    // in ApiException.
                                    e.printStackTrace();
                                    onErrorDone(e, emitter);
                                }
                            }
                        })
                        .error(new ErrorCallback() {
                            @Override
                            public void onError(int code, String message) {
                                ApiException error = new ApiException(message, code);
                                onErrorDone(error, emitter);
                            }
                        })
                        .failure(new FailureCallback() {
                            @Override
                            public void onFailure(Throwable t) {
                                // The path and full stack trace are logged here because the
                                // subscriber only sees the throwable reduced to a message and the
                                // fixed -1005 code.
                                Logger.log(TAG, "onFailure" + params.getPath());
                                Logger.log(TAG, DiagnosticUtils.getStackTraceString(t));
                                ApiException error = new ApiException(getNetWorkFailMessage(t), INTERFACE_FAIL_CODE);
                                onErrorDone(error, emitter);
                            }
                        }).build().post();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送post请求,返回特定数据类型
     *
     * @param params 请求参数
     * @param clazz      特定类型class
     * @param <T>        特定参数
     * @return 泛型数据
     */
    public <T> Observable postRaw(final RequestParams params, final Class<T> clazz) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
                // Same flow as the String variant, except that on success only the result field is
                // parsed into clazz and that object is emitted.
                getDlDoorManRequestClientBuilder().path(params.getPath())
                        .params(setCommonParams(params)).request()
                        .success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String result) {
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                try {
                                    if (StringUtils.isEmpty(result)) {
                                        onErrorDone(new ApiException(EMPTY_ERROR, EMPTY_ERROR_CODE), emitter);
                                        return;
                                    }
                                    JSONObject jsonObject = new JSONObject(result);
                                    boolean success = jsonObject.optBoolean("success");
                                    if (success) {
                                        // optString gives the nested JSON text when result holds
                                        // an object and an empty string when the key is missing,
                                        // so JsonParser receives a String, never null.
                                        String resultData = jsonObject.optString("result");
                                        T resultObj = JsonParser.getInstance().fromJson(clazz, resultData);
                                        // A null parse result is reported as the same -1004
                                        // empty-data error as an empty body.
                                        if (resultObj == null) {
                                            onErrorDone(new ApiException(EMPTY_ERROR, EMPTY_ERROR_CODE), emitter);
                                        } else {
                                            // Unlike the String variant there is no inner catch,
                                            // so an exception thrown while delivering reaches the
                                            // outer catch and onErrorDone.
                                            emitter.onNext(resultObj);
                                            emitter.onComplete();
                                        }
                                    } else {
                                        ApiException error = new ApiException(jsonObject.optString("errorMsg"), jsonObject.optInt("errorCode"));
                                        onErrorDone(error, emitter);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onErrorDone(e, emitter);

                                }
                            }
                        })
                        .error(new ErrorCallback() {
                            @Override
                            public void onError(int code, String message) {
                                // Among the three postRaw variants, only this error callback logs
                                // the path.
                                Logger.log(TAG, "onError" + params.getPath());
                                ApiException error = new ApiException(message, code);
                                onErrorDone(error, emitter);
                            }
                        })
                        .failure(new FailureCallback() {
                            @Override
                            public void onFailure(Throwable t) {
                                Logger.log(TAG, "onFailure" + params.getPath());
                                Logger.log(TAG, DiagnosticUtils.getStackTraceString(t));
                                ApiException error = new ApiException(getNetWorkFailMessage(t), INTERFACE_FAIL_CODE);
                                onErrorDone(error, emitter);

                            }
                        }).build().post();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Like the single-argument postRaw, but the doorman request goes to the given baseUrl instead
     * of DlConfig's domain; the body is emitted unparsed.
     */
    public <T> Observable postRaw(String baseUrl, final RequestParams params) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                getDlDoorManRequestClientBuilder(baseUrl).path(params.getPath())
                        .params(setCommonParams(params)).request()
                        .success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String result) {
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                try {
                                    if (StringUtils.isEmpty(result)) {
                                        onErrorDone(new ApiException(EMPTY_ERROR, EMPTY_ERROR_CODE), emitter);
                                        return;
                                    }
                                    JSONObject jsonObject = new JSONObject(result);
                                    boolean success = jsonObject.optBoolean("success");
                                    if (success) {
                                        try {
                                            emitter.onNext(result);
                                            emitter.onComplete();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            onErrorDone(e, emitter);
                                        }
                                    } else {
                                        ApiException error = new ApiException(jsonObject.optString("errorMsg"), jsonObject.optInt("errorCode"));
                                        onErrorDone(error, emitter);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onErrorDone(e, emitter);

                                }
                            }
                        })
                        .error(new ErrorCallback() {
                            @Override
                            public void onError(int code, String message) {
                                ApiException error = new ApiException(message, code);
                                onErrorDone(error, emitter);
                            }
                        })
                        .failure(new FailureCallback() {
                            @Override
                            public void onFailure(Throwable t) {
                                Logger.log(TAG, "onFailure" + params.getPath());
                                Logger.log(TAG, DiagnosticUtils.getStackTraceString(t));
                                ApiException error = new ApiException(getNetWorkFailMessage(t), INTERFACE_FAIL_CODE);
                                onErrorDone(error, emitter);
                            }
                        }).build().post();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both builders share the gateway host from GatewayConfig and the /doorman/op operation path;
     * only the target URL differs.
     */
    private DoormanRequest getDlDoorManRequestClientBuilder() throws Exception {
        return DoormanClientBuilder.create()
                .url(DlConfig.getDomain())
                .host(GatewayConfig.getGatewayHost())
                .opPath("/doorman/op");
    }

    private DoormanRequest getDlDoorManRequestClientBuilder(String baseUrl) throws Exception {
        return DoormanClientBuilder.create()
                .url(baseUrl)
                .host(GatewayConfig.getGatewayHost())
                .opPath("/doorman/op");
    }

    /**
     * Common terminal step for every failure path; when the subscriber has already disposed it
     * does nothing, so callbacks arriving after disposal are dropped.
     */
    private <T> void onErrorDone(Exception exception, ObservableEmitter<T> emitter) {
        if (!emitter.isDisposed()) {
            emitter.onError(exception);
            emitter.onComplete();
        }
    }

    /**
     * 发送post请求,返回特定数据类型
     *
     * @param params 请求参数
     * @param clazz  特定类型class
     * @param <T>    特定参数
     * @return 泛型数据
     */
    public <T> Observable post(RequestParams params, final Class<T> clazz) {
        // Transport is handed to GatewayRequest, and the whole body is parsed into clazz without
        // the success/result unwrapping that postRaw performs. An empty header array and an
        // argument-less queryParams() are set explicitly.
        return GatewayRequest.newBuilder()
                .baseUrl(params.getBaseUrl())
                .path(params.getPath())
                .params(setCommonParams(params))
                .headers(new String[0])
                .queryParams()
                .build()
                .post()
                .map(new Function() {
                    @Override
                    public Object apply(Object s) throws Exception {
                        // The cast requires the upstream Observable to emit the body as a String;
                        // any other item type throws ClassCastException inside map, which RxJava
                        // delivers to the subscriber as onError.
                        return parse((String) s);
                    }

                    // T is erased at run time, so the Class token clazz is what tells JsonParser
                    // which type to build.
                    private T parse(String json) throws Exception {
                        return JsonParser.getInstance().fromJson(clazz, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送post请求（gateway调用）,返回特定数据类型
     *
     * @param params 请求参数
     * @param clazz  特定类型class
     * @param <T>    特定参数
     * @return 泛型数据
     */
    public <T> Observable postGateWay(RequestParams params, final Class<T> clazz) {
        // Identical to post apart from the terminal postGateWay() call on the built request.
        return GatewayRequest.newBuilder()
                .baseUrl(params.getBaseUrl())
                .path(params.getPath())
                .params(setCommonParams(params))
                .headers(new String[0])
                .queryParams()
                .build()
                .postGateWay()
                .map(new Function() {
                    @Override
                    public Object apply(Object s) throws Exception {
                        return parse((String) s);
                    }

                    private T parse(String json) throws Exception {
                        return JsonParser.getInstance().fromJson(clazz, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * GET 请求
     */
    public <T> Observable get(RequestParams params, final Class<T> clazz) {
        // Unlike post, neither headers nor queryParams is called on the builder, so both keep the
        // builder's defaults.
        return GatewayRequest.newBuilder()
                .baseUrl(params.getBaseUrl())
                .path(params.getPath())
                .params(setCommonParams(params))
                .build()
                .get()
                .map(new Function() {
                    @Override
                    public Object apply(Object s) throws Exception {
                        return parse((String) s);
                    }

                    private T parse(String json) throws Exception {
                        return JsonParser.getInstance().fromJson(clazz, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * GET 请求
     */
    public <T> Observable getGateWay(RequestParams params, final Class<T> clazz) {
        // Same as the two-argument get, with getGateWay() as the terminal call.
        return GatewayRequest.newBuilder()
                .baseUrl(params.getBaseUrl())
                .path(params.getPath())
                .params(setCommonParams(params))
                .build()
                .getGateWay()
                .map(new Function() {
                    @Override
                    public Object apply(Object s) throws Exception {
                        return parse((String) s);
                    }

                    private T parse(String json) throws Exception {
                        return JsonParser.getInstance().fromJson(clazz, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * GET 请求
     */
    public <T> Observable get(RequestParams params, final Class<T> clazz, String[] headers, String[] param) {
        // The caller-supplied header and query-parameter arrays go to the builder unchanged.
        return GatewayRequest.newBuilder()
                .baseUrl(params.getBaseUrl())
                .path(params.getPath())
                .params(setCommonParams(params))
                .headers(headers)
                .queryParams(param)
                .build()
                .get()
                .map(new Function() {
                    @Override
                    public Object apply(Object s) throws Exception {
                        return parse((String) s);
                    }

                    private T parse(String json) throws Exception {
                        return JsonParser.getInstance().fromJson(clazz, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * GET 请求
     */
    public <T> Observable get(RequestParams params, final Class<T> clazz, String[] param) {
        // Sets query parameters but no headers.
        return GatewayRequest.newBuilder()
                .baseUrl(params.getBaseUrl())
                .path(params.getPath())
                .params(setCommonParams(params))
                .queryParams(param)
                .build()
                .get()
                .map(new Function() {
                    @Override
                    public Object apply(Object s) throws Exception {
                        return parse((String) s);
                    }

                    private T parse(String json) throws Exception {
                        return JsonParser.getInstance().fromJson(clazz, json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every request method obtains its body parameters here. By default it returns the same map
     * RequestParams holds, and as a protected method a subclass can override it to add shared
     * fields.
     */
    protected WeakHashMap setCommonParams(RequestParams params) {
        return params.getParams();
    }

    /**
     * When StringUtils reports the throwable's message empty, the fixed INTERFACE_FAIL text is
     * used, so the resulting ApiException still carries a readable message.
     */
    private String getNetWorkFailMessage(Throwable t) {
        String message = t.getMessage();
        return StringUtils.isEmpty(message) ? INTERFACE_FAIL : message;
    }
}
