/*
 * Wraps gateway calls as RxJava Observables that subscribe on the IO scheduler and deliver on the
 * Android main thread. The two postRaw variants and postRawTrack send an operation to the
 * configured host's "/doorman/op" path. They turn the JSON envelope into the raw string, a parsed
 * entity or an ApiException: a true "success" flag yields data, otherwise errorMsg and errorCode
 * become the exception. post and the get overloads go through GatewayRequest instead and map each
 * string response through JsonParser into the requested class. Every variant takes its parameters
 * from setCommonParams, which subclasses can override.
 */
package com.obdera.baselib.request;

import com.obdera.baselib.base.BaseModel;
import com.obdera.dlconfig.app.context.ContextHolder;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.dlutil.JsonParser;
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

import java.util.WeakHashMap;

import org.json.JSONObject;
import com.obdera.dlnet.request.ApiException;

public abstract class BaseRequest {

  private static final String TAG = "BaseRequest";


  /**
   * 实体为空
   */
  public static final int EMPTY_ERROR_CODE = -1004;
  /**
   * Message paired with EMPTY_ERROR_CODE, used when the body is empty or, in the entity variant,
   * when parsing gives null.
   */
  public static final String EMPTY_ERROR = "返回数据为空";
  /**
   * 接口调用失败
   */
  public static final int INTERFACE_FAIL_CODE = -1005;
  /**
   * Only a fallback text for the failure callbacks when the throwable has no message; the code
   * sent with it is INTERFACE_FAIL_CODE.
   */
  public static final String INTERFACE_FAIL = "接口调用错误";



  /**
   * 获取未转成实体类的原始请求串
   *
   * @param requestParams 请求参数
   */
  public Observable postRaw(RequestParams requestParams) {
    // Nothing is sent until subscription, and each new subscriber triggers its own request,
    // because the call is built and enqueued inside subscribe.
    return Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
        // The operation and the setCommonParams map go onto a fresh doorman builder; the three
        // callbacks then map success, server error and transport failure onto this emitter.
        getDlDoorManRequestClientBuilder().operation(requestParams.getOperation())
                .params(setCommonParams(requestParams)).build()
                .success(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
              // Once the subscriber is disposed the response is dropped before any parsing.
              if(emitter.isDisposed()) return;
              try {
                // An empty body is reported as ApiException(EMPTY_ERROR, EMPTY_ERROR_CODE) instead
                // of being handed to the JSON parser.
                if (!StringUtils.isEmpty(s)) {
                  JSONObject jsonObject = new JSONObject(s);
                  // optBoolean gives false when "success" is missing, and optString/optInt give ""
                  // and 0 for missing fields, so a body of {"success":false} becomes
                  // ApiException("", 0).
                  if (jsonObject.optBoolean("success")) {
                    try {
                      // The whole envelope string is emitted, not only its result field.
                      emitter.onNext(s);
                      emitter.onComplete();
                    } catch (Exception e) {
                      // Exceptions thrown while delivering the value go down the same error path
                      // as parse errors.
                      e.printStackTrace();
                      onErrorDone(e,emitter);
                    }
                  } else {
                    ApiException e = new ApiException(jsonObject.optString("errorMsg"),
                            jsonObject.optInt("errorCode"));
                    onErrorDone(e, emitter);
                  }
                } else {
                  onErrorDone(new ApiException(
                          EMPTY_ERROR, EMPTY_ERROR_CODE), emitter);
                }
              } catch (Exception e) {
                // Malformed JSON from new JSONObject ends up here and becomes the stream error.
                e.printStackTrace();
                onErrorDone(e, emitter);
              }
            }
          }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
              // The server's own code and message go straight into the ApiException.
              onErrorDone(new ApiException(s, i), emitter);
            }
          }).failure(new FailureCallback() {
            @Override
            public void onFailure(Throwable throwable) {
              // The operation name and full stack trace are logged before the failure is reduced
              // to a message and INTERFACE_FAIL_CODE.
              Logger.log(TAG,"onFailure" + requestParams.getOperation());
              Logger.log(TAG, DiagnosticUtils.getStackTraceString(throwable));
              onErrorDone(new ApiException(getNetWorkFailMessage(throwable),
                      INTERFACE_FAIL_CODE),emitter);
            }
          }).buildCall().enqueue();
      }
    }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 请求op接口，并把返回的result解析为实体类
   *
   * @param requestParams 请求参数
   * @param clazz         返回实体类
   * @param <T>           泛型
   */
  public <T> Observable postRaw(RequestParams requestParams, Class<T> clazz) {
    // Same flow as the raw variant, except that on success only the "result" field is parsed into
    // clazz and emitted.
    return Observable.create(new ObservableOnSubscribe<T>() {
      @Override
      public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
        getDlDoorManRequestClientBuilder().operation(requestParams.getOperation())
                .params(setCommonParams(requestParams)).build()
                .success(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
              if(emitter.isDisposed()) return;
              try {
                if (StringUtils.isEmpty(s)) {
                  onErrorDone(new ApiException(
                          EMPTY_ERROR, EMPTY_ERROR_CODE), emitter);
                  // The early return keeps the JSON parsing below from running on an empty body.
                  return;
                }
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.optBoolean("success")) {
                  // A missing "result" becomes "" through optString before it reaches the parser.
                  String result = jsonObject.optString("result");
                  T data = JsonParser.getInstance().parse(clazz, result);
                  // Whatever the parser returns, null is treated like an empty response, so a
                  // success flag with no usable payload still fails the stream.
                  if (data == null) {
                    onErrorDone(new ApiException(
                            EMPTY_ERROR, EMPTY_ERROR_CODE), emitter);
                  } else {
                    emitter.onNext(data);
                    emitter.onComplete();
                  }
                } else {
                  ApiException e = new ApiException(jsonObject.optString("errorMsg"),
                          jsonObject.optInt("errorCode"));
                  onErrorDone(e, emitter);
                }
              } catch (Exception e) {
                e.printStackTrace();
                onErrorDone(e, emitter);
              }
            }
          }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
              // Unlike the raw-string variant, this error path also logs the operation name.
              Logger.log(TAG,"onError" + requestParams.getOperation());
              onErrorDone(new ApiException(s, i), emitter);
            }
          }).failure(new FailureCallback() {
            @Override
            public void onFailure(Throwable throwable) {
              Logger.log(TAG,"onFailure" + requestParams.getOperation());
              Logger.log(TAG, DiagnosticUtils.getStackTraceString(throwable));
              onErrorDone(new ApiException(getNetWorkFailMessage(throwable),
                      INTERFACE_FAIL_CODE),emitter);
            }
          }).buildCall().enqueue();
      }
    }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * @description 拼接doormanurl参数
   */
  private DoormanRequest getDlDoorManRequestClientBuilder() throws Exception {

    // A new builder is created on every call, carrying the application context, the host from
    // getHostDomain and the fixed "/doorman/op" path; callers add the operation and params.
    return DoormanClientBuilder.create().context(ContextHolder.getContext())
            .host(getHostDomain()).path("/doorman/op");
  }


  private  <T> void  onErrorDone(Exception e, ObservableEmitter<T> emitter){
    // Errors are emitted only while the subscriber is still attached, so callbacks arriving after
    // disposal are ignored.
    if(emitter.isDisposed()) return;
    emitter.onError(e);
    emitter.onComplete();
  }

  private String getHostDomain(){
    // The "gatewayhost" config property wins; without it the default host's scheme follows
    // BaseModel.useHttps.
    return com.obdera.dlconfig.util.ConfigHolder.getInstance().getProperty("gatewayhost", BaseModel.useHttps ?
            "https://gateway.example":"http://gateway.example");
  }

  /**
   * 获取未转成实体类的原始请求串
   *
   * @param requestParams 请求参数
   */
  @Deprecated
  public <T> Observable postRawTrack(RequestParams requestParams) {
    // Builds the doorman request inline rather than through getDlDoorManRequestClientBuilder, and
    // its success callback signals the emitter directly instead of going through onErrorDone.
    return Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
        DoormanClientBuilder.create().context(ContextHolder.getContext())
                .host(getHostDomain()).operation(requestParams.getOperation())
                .path("/doorman/op")
                .params(setCommonParams(requestParams))
            .build()
            .success(new SuccessCallback() {
              @Override
              public void onSuccess(String s) {
                // A disposed subscriber gets neither a value nor completion from this callback.
                if(emitter.isDisposed()) return;
                try {
                  if (!StringUtils.isEmpty(s)) {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optBoolean("success")) {
                      try {
                        emitter.onNext(s);
                      } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onError(e);
                      }
                    } else {
                      ApiException e = new ApiException(jsonObject.optString("errorMsg"),
                              jsonObject.optInt("errorCode"));
                      emitter.onError(e);
                    }
                  } else {
                    emitter.onError(new ApiException(
                            EMPTY_ERROR, EMPTY_ERROR_CODE));
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                  emitter.onError(e);
                }
                // Completion is signalled here whichever branch above ran, so a successful
                // response emits one string and then completes.
                emitter.onComplete();
              }
            }).error(new ErrorCallback() {
          @Override
          public void onError(int i, String s) {
            Logger.log(TAG,"onError" + requestParams.getOperation());
            // This variant also logs the numeric error code.
            Logger.log(TAG,"onError" + i);
            onErrorDone(new ApiException(s, i), emitter);
          }
        }).failure(new FailureCallback() {
          @Override
          public void onFailure(Throwable throwable) {
            Logger.log(TAG,"onFailure" + requestParams.getOperation());
            Logger.log(TAG, DiagnosticUtils.getStackTraceString(throwable));

            onErrorDone(new ApiException(getNetWorkFailMessage(throwable),
                    INTERFACE_FAIL_CODE),emitter);
          }
        }).buildCall().enqueue();
      }
    }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }


  /**
   * post请求
   *
   * @param requestParams 需要请求数据
   * @param clazz         需要序列化的类型
   * @param <T>           序列化类型
   */
  public <T> Observable post(RequestParams requestParams, Class<T> clazz) {

    // The keys array is passed explicitly as empty and prepare() runs before build(); the response
    // is then parsed in map without any success/result envelope handling.
    return GatewayRequest.newBuilder().baseUrl(requestParams.getBaseUrl())
            .operation(requestParams.getOperation())
            .params(setCommonParams(requestParams))
            .keys(new String[0])
            .prepare().build()
            .post().map(new Function() {
              @Override
              public Object apply(Object o) throws Exception {
                // The cast expects the gateway observable to emit Strings; any other item type
                // fails the stream with a ClassCastException.
                return parseResult((String) o);
              }

              private T parseResult(String result) throws Exception {
                // The whole response string is parsed into clazz; since RxJava 2 map rejects null,
                // a null parse result ends the stream with a NullPointerException.
                return JsonParser.getInstance().parse(clazz, result);
              }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
  }


  /**
   * get请求
   *
   * @param requestParams 请求参数
   * @param clazz         返回实体类
   * @param <T>           泛型
   */
  public <T> Observable get(RequestParams requestParams, Class<T> clazz) {
    // Same parsing as post, but sent as GET with no keys set on the builder.
    return GatewayRequest.newBuilder().baseUrl(requestParams.getBaseUrl())
        .operation(requestParams.getOperation())
        .params(setCommonParams(requestParams))
        .build()
        .get()
        .map(new Function() {
          @Override
          public Object apply(Object o) throws Exception {
            return parseResult((String) o);
          }

          private T parseResult(String result) throws Exception {
            return JsonParser.getInstance().parse(clazz, result);
          }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * The key and value arrays are handed to the builder as given; this method does not check that
   * their lengths match.
   */
  public <T> Observable get(RequestParams requestParams, Class<T> clazz, String[] paramsKeys,
      String[] paramsValues) {
    return GatewayRequest.newBuilder().baseUrl(requestParams.getBaseUrl())
        .operation(requestParams.getOperation())
        .params(setCommonParams(requestParams))
        .keys(paramsKeys)
        .values(paramsValues)
        .build()
        .get()
        .map(new Function() {
          @Override
          public Object apply(Object o) throws Exception {
            return parseResult((String) o);
          }

          private T parseResult(String result) throws Exception {
            return JsonParser.getInstance().parse(clazz, result);
          }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Sets only the keys array, leaving values unset on the builder.
   */
  public <T> Observable get(RequestParams requestParams, Class<T> clazz, String[] paramsKeys) {
    return GatewayRequest.newBuilder().baseUrl(requestParams.getBaseUrl())
        .operation(requestParams.getOperation())
        .params(setCommonParams(requestParams))
        .keys(paramsKeys)
        .build()
        .get()
        .map(new Function() {
          @Override
          public Object apply(Object o) throws Exception {
            return parseResult((String) o);
          }

          private T parseResult(String result) throws Exception {
            return JsonParser.getInstance().parse(clazz, result);
          }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }


  /**
   * Subclasses can override this to add shared fields; the base version returns the map held by
   * RequestParams itself, not a copy.
   */
  protected WeakHashMap setCommonParams(RequestParams requestParams) {
    return requestParams.getParams();
  }

  private String getNetWorkFailMessage(Throwable e) {
    // When StringUtils.isEmpty reports the message empty the text falls back to INTERFACE_FAIL; a
    // throwable created with the message "reset" yields "reset".
    String errorMessage = e.getMessage();
    return StringUtils.isEmpty(errorMessage) ? INTERFACE_FAIL : errorMessage;
  }
}
