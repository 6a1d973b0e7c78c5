/*
 * Sends one API call in one of two ways and hands back the reply as an RxJava Observable of a JSON
 * string. The plain way uses the Retrofit service from RetrofitServices and, when decrypt keys
 * were set, decrypts those top-level reply fields before emitting. The Doorman way waits for a
 * subscriber, then picks a host, merges the headers and the url's query into one param map,
 * resolves the gateway path, and emits the single reply and completes, or fails with a
 * DoormanException. The observeOrDoorman pair chooses between the two by
 * GatewayConfig.isGatewayOpen(); instances come from GatewayRequestBuilder.
 */
package com.obdera.dlnet;

import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.config.app.AppConfig;
import com.obdera.dlconfig.dlutil.CryptoUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlnet.doorman.DoormanClientBuilder;
import com.obdera.dlnet.doorman.DoormanCrypto;
import com.obdera.dlnet.doorman.DoormanException;
import com.obdera.dlnet.doorman.DoormanRequest;
import com.obdera.dlnet.sign.GatewayPathResolver;
import com.obdera.net.http.RetrofitServices;
import com.obdera.net.http.rx.RxRequest;
import com.obdera.net.http.rx.RxRequestService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.RequestBody;

public class GatewayRequest extends RxRequest {
    private final String baseUrl;
    private String url;
    /**
     * These are top-level reply fields that decryptFields replaces with CryptoUtil.decrypt output;
     * null or empty leaves replies unchanged. Only the plain Retrofit paths use them, not the
     * Doorman success path.
     */
    private String[] decryptKeys;
    /**
     * Kept here as well as in the superclass because the Doorman path copies these entries into
     * its param map.
     */
    private WeakHashMap<String, Object> headers;

    /**
     * Package-private, so requests are made through GatewayRequestBuilder.build(), which passes
     * the builder's params map in as headers.
     */
    GatewayRequest(String url, File file, String baseUrl,
                   RequestBody requestBody, WeakHashMap<String, Object> headers,
                   String[] decryptKeys) {
        super(url, file, baseUrl, requestBody, headers);
        this.url = url;
        this.baseUrl = baseUrl;
        this.decryptKeys = decryptKeys;
        this.headers = headers;
    }

    /**
     * Each call returns a new builder; create() and builder() below do the same.
     */
    public static GatewayRequestBuilder newBuilder() {
        return new GatewayRequestBuilder();
    }

    public static GatewayRequestBuilder create() {
        return newBuilder();
    }

    public static GatewayRequestBuilder builder() {
        return newBuilder();
    }

    /** The reply of a plain GET: its caller (ImageUploader) reads the server's own answer, not the gateway's. */
    public Observable getObservable() {
        return get();
    }

    @Override
    protected RxRequestService getService(String baseUrl) {
        return RetrofitServices.getRxService(baseUrl);
    }

    /**
     * Plain GET: the reply goes through decryptFields, so this method and getObservable() emit the
     * same decrypted JSON.
     */
    @Override
    public Observable get() {
        return super.get().flatMap(decryptMapper());
    }

    // -----------------------------------------------------------------------
    // 对外：直接走 Doorman 请求
    // -----------------------------------------------------------------------
    /** Hands on the request; {@link #asObservable()} then sends it through the gateway. */
    public GatewayRequest execute() {
        return this;
    }

    /**
     * Same as observeOrDoorman(): Doorman when the gateway is open, otherwise a plain GET;
     * postGateWay is the POST form.
     */
    public Observable getGateWay() {
        return observeOrDoorman();
    }

    public Observable postGateWay() {
        return observeOrDoormanPost();
    }

    /**
     * Uses Doorman whatever GatewayConfig says, as observeDirect() does; nothing is sent until
     * something subscribes.
     */
    public Observable asObservable() {
        return createDoormanObservable();
    }

    public Observable observeDirect() {
        return createDoormanObservable();
    }

    // -----------------------------------------------------------------------
    // 对外：网关开启时走 Doorman，否则走普通请求
    // -----------------------------------------------------------------------
    public Observable observeOrDoorman() {
        // The flag is read when this method is called, not at subscription, so a later change of
        // gateway state does not reroute an Observable that was already returned.
        return GatewayConfig.isGatewayOpen()
                ? createDoormanObservable() : super.get().flatMap(decryptMapper());
    }
    public Observable observeOrDoormanPost() {
        return GatewayConfig.isGatewayOpen()
                ? createDoormanObservable() : super.post().flatMap(decryptMapper());
    }

    /**
     * Adapts decryptFields to flatMap, so each reply string becomes a one-item Observable.
     */
    private Function<String, Observable<String>> decryptMapper() {
        return s -> decryptFields(s);
    }

    /**
     * Declared final so a subclass cannot drop the decrypt step on POST replies.
     */
    @Override
    public final Observable post() {
        return super.post().flatMap(decryptMapper());
    }

    /**
     * Parses the reply into a Map with the shared Gson, replaces each listed key that is present
     * with its decrypted text, and writes the map back out. It skips keys absent from the reply.
     * On any failure (reply not a JSON object, a value that is not a string, a decrypt error) it
     * prints the error and emits the original string, because resultString is reassigned only
     * after every key succeeds.
     */
    private Observable decryptFields(String resultString) throws Exception {
        try {

            if (decryptKeys != null && decryptKeys.length > 0) {
                Gson gson = JsonParser2.getInstance().getGson();
                Map<String, Object> map = gson.fromJson(resultString, new TypeToken<Map<String, Object>>() {
                }.getType());
                for (String key : decryptKeys) {
                    if (map.containsKey(key)) {
                        String decryptedValue = CryptoUtil.decrypt(
                                (String) map.get(key));
                        map.put(key, decryptedValue);
                    }
                }
                resultString = gson.toJson(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Observable.just(resultString);
    }

    /**
     * Returns true only for a non-empty url whose first character is '+'; such a url is sent as
     * the gateway path unchanged.
     */
    private boolean isPlusPrefixed(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.startsWith("+")) {
            return true;
        }

        return false;
    }

    /**
     * Observable.create defers the work, and an exception thrown inside subscribeRequest, such as
     * one from buildUrl, reaches the subscriber through onError.
     */
    private Observable createDoormanObservable() {
        return Observable.create(emitter -> subscribeRequest(emitter));
    }

    private void subscribeRequest(ObservableEmitter emitter) throws Exception {
        String replaceBaseUrl = null;
        if (!TextUtils.isEmpty(this.baseUrl)) {
            // Takes the text after the first '//', which is the host plus any path. With no '//',
            // indexOf returns -1 and only the first character is dropped.
            String domain = this.baseUrl.substring(this.baseUrl.indexOf("//") + 2);
            if (!TextUtils.isEmpty(domain) && domain.startsWith("portal.site-three.example")) {
                String jxjyHost = GatewayConfig.getJxjyHost();
                String apiPath = null;
                if (domain.contains("/")) {
                    apiPath = url.substring(url.lastIndexOf("/") + 1);
                }
                // 登录与安全校验接口不切换域名
                if (apiPath == null || !"LoginForManyAccounts".toLowerCase().equals(apiPath.toLowerCase()) && !"CheckSec.aspx".toLowerCase().equals(apiPath.toLowerCase())) {
                    replaceBaseUrl = jxjyHost;
                }
            }
        }
        DoormanRequest client;
        // An empty jxjy host counts as no switch, so the default gateway host is used.
        if (TextUtils.isEmpty(replaceBaseUrl)) {
            client = defaultDoormanClient();
        } else {
            client = doormanClientFor(replaceBaseUrl);
        }

        Map<String, Object> params = new HashMap<>();

        // Header entries become params, and etime copies the time header, which is null when no
        // time header was set.
        if (headers != null) {
            params.putAll(headers);
            params.put("etime", headers.get("time"));
        }

        // Query parameters of the full url are added last, so a query value overwrites a header of
        // the same name. buildUrl throws here when baseUrl or url is empty, even for '+' paths.
        Map<String, Object> tokenTimeParams = CommonParams.parseQuery(buildUrl(baseUrl, url));
        if (tokenTimeParams != null) {
            params.putAll(tokenTimeParams);
        }

        String path = null;
        // 以 "+" 开头的路径原样使用，否则解析完整地址
        if (isPlusPrefixed(url)) {
            path = url;
        } else {
            String urlPath = buildUrl(baseUrl, url);
            path = GatewayPathResolver.resolveGatewayPath(urlPath);
        }
        client.api(path)
                .params(params)
                .builder()

                // 成功 => 解密后 onNext，然后 onComplete
                .success(s -> onResponse(emitter, s))

                // 错误 => onError(DoormanException)
                .failure((code, msg) -> onFailure(emitter, code, msg))

                .build()
                .request();
    }

    /**
     * Emits exactly one value and then completes; decryptKeys are not applied on this path, only
     * decryptIfNeeded.
     */
    private void onResponse(ObservableEmitter emitter, String rawJson) {
        if (!emitter.isDisposed()) {
            String decoded = decryptIfNeeded(rawJson);
            emitter.onNext(decoded);
            emitter.onComplete();
        }
    }

    private static void onFailure(ObservableEmitter emitter, int code, String msg) {
        if (!emitter.isDisposed()) {
            emitter.onError(new DoormanException(msg, code));
        }
    }

    /**
     * Whether the whole reply is decrypted depends on the process name: the two listed names get
     * DoormanCrypto.decrypt, and every other process gets the raw JSON.
     */
    private String decryptIfNeeded(String rawJson) {
        switch (DLBaseApplication.processName) {
            case "@site-one.example":
            case "@site-two.example":
                return DoormanCrypto.decrypt(rawJson);
            default:
                return rawJson;
        }
    }

    /**
     * An empty baseUrl or url throws IllegalArgumentException. The scheme follows
     * CommonParams.enabled (http becomes https when it is on, https becomes http when it is off),
     * and a '/' is inserted only when neither side already supplies one.
     */
    private String buildUrl(String baseUrl, String url) {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException("baseUrl must not be null");
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url must not be null");
        }

        if (CommonParams.enabled) {
            if (baseUrl.startsWith("http") && !baseUrl.startsWith("https")) {
                baseUrl = baseUrl.replace("http", "https");
            }
        } else {
            if (baseUrl.startsWith("https")) {
                baseUrl = baseUrl.replace("https", "http");
            }
        }

        if (baseUrl.endsWith("/") || url.startsWith("/")) {
            return baseUrl + url;
        }
        return baseUrl + "/" + url;
    }

    // -----------------------------------------------------------------------
    // 内部：构造 DoormanClient
    // -----------------------------------------------------------------------
    private static DoormanRequest defaultDoormanClient() {
        return DoormanClientBuilder.builder()
                .config(AppConfig.get())
                .host(GatewayConfig.getGatewayHost())
                .path("/doorman/op");
    }

    private static DoormanRequest doormanClientFor(String baseUrl) {
        return DoormanClientBuilder.builder()
                .config(AppConfig.get())
                .host(baseUrl)
                .path("/doorman/op");
    }
}
