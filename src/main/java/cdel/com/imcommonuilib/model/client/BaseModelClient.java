/*
 * Base for gateway clients, wrapping two request stacks in Observables. Both postRaw overloads use
 * DoormanClientBuilder against the /doorman/op path on the configured host and turn its success,
 * error and failure callbacks into emitter events, checking the JSON success flag first. One
 * overload emits the whole body, and the other parses its result field into a given class. The
 * post and get methods instead go through GatewayRequest and map the response string into the
 * class. Every method subscribes on the io scheduler and observes on the Android main thread, so
 * network work stays off the UI thread while observers run on it.
 */
package cdel.com.imcommonuilib.model.client;

import com.obdera.debug.Logger;
import com.obdera.dlconfig.app.ConfigReader;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlnet.GatewayRequest;
import com.obdera.dlnet.doorman.DoormanClientBuilder;
import com.obdera.net.http.callback.ErrorCallback;
import com.obdera.net.http.callback.FailureCallback;
import com.obdera.net.http.callback.SuccessCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.WeakHashMap;

import org.json.JSONObject;

import retrofit2.http.Streaming;

public abstract class BaseModelClient {
    /**
     * Reassigned on every postRaw call and read when the request is built at subscription time.
     */
    private String host;

    /**
     * The messages and codes pair up: INTERFACE_ERROR goes with -1004 for transport failures, and
     * SERVER_ERROR with -1005 for empty or unparseable bodies.
     */
    private static final String INTERFACE_ERROR = "接口调用错误";
    private static final String SERVER_ERROR = "解析失败,服务端数据返回异常";
    private static  final  String TAG = BaseModelClient.class.getSimpleName();


    public <T> Observable postRaw(final ApiRequest request, final Class<T> clazz) {
        // Both branches read gatewayhost from ConfigHolder; only the fallback differs, plain HTTP
        // when the logger is in debug mode and HTTPS otherwise.
        if (Logger.getInstance().isDebug()) {
            host = ConfigHolder.getInstance().getProperty("gatewayhost", "http://gateway.example");
        } else {
            host = ConfigHolder.getInstance().getProperty("gatewayhost", "https://gateway.example");
        }
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
                // Nothing is sent until an observer subscribes, and each subscription sends its
                // own request.
                DoormanClientBuilder.create()
                        .context(ConfigReader.getContext())
                        .host(host)
                        .api(request.getUrl())
                        .path("/doorman/op")
                        .params(setCommonParams(request))
                        .build()
                        .success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String s) {
                                // A disposed subscriber gets nothing, so a response that arrives
                                // after unsubscribing is dropped.
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                try {
                                    if (StringUtils.isEmpty(s)) {
                                        emitter.onError(new ApiException(SERVER_ERROR,-1005));
                                        return;
                                    }
                                    JSONObject json = new JSONObject(s);
                                    com.obdera.log.Logger.info(TAG,"postRaw_success:"+request.getUrl()+"~"+s);
                                    // A missing success key reads as false and takes the error
                                    // branch. There, errorMsg and errorCode default to an empty
                                    // string and 0 when absent.
                                    if (json.optBoolean("success")) {
                                        String result = json.optString("result");
                                        com.obdera.log.Logger.info(TAG,"postRaw_success_result:"+request.getUrl()+"~"+result);
                                        // Only the result field's string is parsed into clazz; a
                                        // null from the parser is reported as SERVER_ERROR with
                                        // -1005.
                                        T t = JsonParser2.getInstance().fromJson(clazz, result);
                                        if (t == null) {
                                            emitter.onError(new ApiException(SERVER_ERROR,-1005));
                                        } else {
                                            emitter.onNext(t);
                                        }

                                    } else {
                                        ApiException exception = new ApiException(json.optString("errorMsg"), json.optInt("errorCode"));
                                        emitter.onError(exception);
                                    }
                                } catch (Exception e) {
                                    // Malformed JSON or a parser exception reaches the subscriber
                                    // as that exception rather than as an ApiException.
                                    e.printStackTrace();
                                    emitter.onError(e);
                                }

                            }
                        }).error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {
                        com.obdera.log.Logger.error(TAG,"onError"+request.getUrl());
                        if (!emitter.isDisposed()) {
                            // The gateway's own code and message are wrapped unchanged.
                            emitter.onError(new ApiException(s,i));
                        }
                    }

                }).failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        com.obdera.log.Logger.error(TAG,"onFailure"+request.getUrl());
                        if (!emitter.isDisposed()) {
                            emitter.onError(new ApiException(INTERFACE_ERROR,-1004));
                        }
                    }
                }).prepare().post();

            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }



    /**
     * Unlike the typed overload, this emits the whole response body, including the success flag
     * and any wrapper fields, and leaves parsing to the observer; every GroupModel call goes
     * through it.
     */
    @Streaming
    public <T> Observable postRaw(final ApiRequest request) {
        if (Logger.getInstance().isDebug()) {
            host = ConfigHolder.getInstance().getProperty("gatewayhost", "http://gateway.example");
        } else {
            host = ConfigHolder.getInstance().getProperty("gatewayhost", "https://gateway.example");
        }
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                DoormanClientBuilder.create()
                        .context(ConfigReader.getContext())
                        .host(host)
                        .api(request.getUrl())
                        .path("/doorman/op")
                        .params(setCommonParams(request))
                        .build()
                        .success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String responseString) {
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                try {
                                    if (StringUtils.isEmpty(responseString)) {
                                        // An empty body uses -1004 here with its own message,
                                        // whereas the typed overload uses SERVER_ERROR and -1005.
                                        emitter.onError(new ApiException("返回response为空", -1004));
                                    } else {
                                        JSONObject json = new JSONObject(responseString);
                                        com.obdera.log.Logger.info(TAG,"postRaw_success:"+request.getUrl()+"~"+responseString);
                                        if (json.optBoolean("success")) {
                                                try {
                                                    emitter.onNext(responseString);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    emitter.onError(e);
                                                }

                                        } else {
                                            ApiException exception = new ApiException(json.optString("errorMsg"), json.optInt("errorCode"));
                                            emitter.onError(exception);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                }
                                // Runs after every branch. After onError the emitter is already
                                // disposed, so RxJava ignores this completion, and the observer
                                // sees either one value followed by completion or a single error.
                                emitter.onComplete();

                            }
                        }).error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {
                        com.obdera.log.Logger.error(TAG,"onError"+request.getUrl());
                        com.obdera.log.Logger.error(TAG,"onError"+i);
                        if (!emitter.isDisposed()) {
                            emitter.onError(new ApiException(s, i));
                            emitter.onComplete();
                        }
                    }

                }).failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        com.obdera.log.Logger.error(TAG,"onFailure"+request.getUrl());
                        if (!emitter.isDisposed()) {
                            emitter.onError(new ApiException(INTERFACE_ERROR,-1004));
                            emitter.onComplete();
                        }
                    }
                }).prepare().post();

            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * Sends an empty paramKeys array and maps the raw response straight into clazz, with no
     * success check and no result extraction; map is not applied to errors, which pass straight to
     * the observer.
     */
    public <T> Observable post(ApiRequest request, final Class<T> clazz) {
        return GatewayRequest.create()
                .tag(request.getTag())
                .url(request.getUrl())
                .params(setCommonParams(request))
                .paramKeys(new String[0])
                .forPost()
                .build()
                .post()
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return parse((String) o);
                    }

                    public T parse(String response) throws Exception {
                        return JsonParser2.getInstance().fromJson(clazz, response);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    public <T> Observable get(ApiRequest request, final Class<T> clazz) {
        return GatewayRequest.create()
                .tag(request.getTag())
                .url(request.getUrl())
                .params(setCommonParams(request))
                .build()
                .get()
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return parse((String) o);
                    }

                    public T parse(String response) throws Exception {
                        return JsonParser2.getInstance().fromJson(clazz, response);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * paramKeys and paramValues are handed to GatewayRequest unchanged, alongside the request's
     * map.
     */
    public <T> Observable get(ApiRequest request, final Class<T> clazz, String[] paramsKey, String[] paramsValue) {
        return GatewayRequest.create()
                .tag(request.getTag())
                .url(request.getUrl())
                .params(setCommonParams(request))
                .paramKeys(paramsKey)
                .paramValues(paramsValue)
                .build()
                .get()
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return parse((String) o);
                    }

                    public T parse(String response) throws Exception {
                        return JsonParser2.getInstance().fromJson(clazz, response);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same as the overload above, but with values only and no keys.
     */
    public <T> Observable get(ApiRequest request, final Class<T> clazz, final String[] paramsValue) {
        return GatewayRequest.create()
                .tag(request.getTag())
                .url(request.getUrl())
                .params(setCommonParams(request))
                .paramValues(paramsValue)
                .build()
                .get()
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return parse((String) o);
                    }

                    public T parse(String response) throws Exception {
                        return JsonParser2.getInstance().fromJson(clazz, response);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Returns the request's own map unchanged; subclasses can override this to supply extra
     * parameters for every call.
     */
    protected WeakHashMap setCommonParams(ApiRequest request) {
        return request.getParams();
    }
}
