/*
 * Intercepts OkHttp calls to keep encrypted request bodies in step with a server-issued public key
 * and time value, then retries failed calls on backup hosts. intercept first fills in a missing
 * public key, applies the common parameters and sends the request through ChainExecutor, which
 * buffers small text responses so they can be inspected. On error code -13 or -6 from a doorman
 * URL it refreshes the time or the key and resends. The key and time live in fields of the single
 * shared instance and in AppPreferences; fetchServiceTime and fetchPublicKey are synchronized and
 * raise fetching flags that other requests check. Last, a 401 login error starts a token refresh,
 * and any other response above 299 is retried on a backup host.
 */
package com.obdera.dlnet;

import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.core.ConfigReader;
import com.obdera.dlnet.doorman.AesUtil;
import com.obdera.dlnet.doorman.CryptoUtil;
import com.obdera.dlnet.doorman.EncryptedRequestBody;
import com.obdera.dlnet.doorman.PublicKeyRequest;
import com.obdera.dlnet.doorman.ServiceTimeRequest;
import com.obdera.log.Logger;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中台拦截器
 *
 */
public class DoormanInterceptor implements Interceptor {

    private static final String TAG = "DoormanInterceptor";

    private final JsonParser jsonParser;
    //服务器时间 lt键的值
    private volatile String serviceTime;
    /**
     * True only while fetchServiceTime is running. It is volatile so other threads can read it
     * without taking the lock.
     */
    private volatile boolean fetchingServiceTime;
    //公钥
    private volatile String publicKey;
    /**
     * True only while fetchPublicKey is running, read the same way as fetchingServiceTime.
     */
    private volatile boolean fetchingPublicKey;
    /**
     * Maximum number of backup-host retries in proceedWithRetry, set once in the constructor.
     */
    private int retryLimit;

    private DoormanInterceptor() {
        // RETRY_TIMES is used only when configured as an Integer; any other type, or no value,
        // gives 3.
        Object retryTimes = ConfigReader.get("RETRY_TIMES");
        this.jsonParser = new JsonParser();
        if (retryTimes != null && retryTimes instanceof Integer) {
            this.retryLimit = (Integer) retryTimes;
        } else {
            this.retryLimit = 3;
        }
    }

    /**
     * One instance serves every client, so the cached public key and server time are shared by
     * all requests; each request counts its own retries.
     */
    public static DoormanInterceptor getInstance() {
        return SingletonHolder.INSTANCE;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request == null) {
            return chain.proceed(chain.request());
        }

        // Loads the key stored by earlier fetches into the shared field before going to the
        // network, so one successful fetch serves later requests.
        if (this.needsPublicKey(request)) {
            this.publicKey = AppPreferences.getInstance().getString("public_key_sp", "");
            if (StringUtils.isEmpty(this.publicKey)) {
                // With nothing stored, shouldRefreshPublicKey returns false and this goes to the
                // network. A failed fetch leaves the key empty, and addPublicKey then returns the
                // request unchanged.
                this.fetchPublicKey(request);
            }
            request = this.addPublicKey(request);
        }


        // Applies only while another thread is inside fetchServiceTime. This call waits on the
        // lock, then takes the stored time if it differs from the body's lt, and fetches again
        // otherwise.
        if (this.fetchingServiceTime && this.isEncryptedBody(request) && this.fetchServiceTime(request)) {
            request = this.addServiceTime(request);
        }

        //发起的原始请求
        ChainExecutor executor;
        String responseBody;
        // The same wait-and-reuse applies to the public key. Common parameters are applied only
        // here; the resends below reuse executor.getRequest(), which already carries them.
        executor = this.proceed(chain, this.applyCommonParams(this.fetchingPublicKey
                && this.isEncryptedBody(request)
                && this.fetchPublicKey(request) ? this.addPublicKey(request) : request));
        request = executor.getRequest();
        Response response = executor.getResponse();
        responseBody = executor.getResponseBody();

        // 通过response获取是否是服务器时间错误
        if (this.isEncryptedBody(request) && this.isServiceTimeError(request, response, responseBody)) {
            if (this.fetchServiceTime(request)) {
                // 这里需要剔除request上的service time进行重新替换
                request = this.addServiceTime(request);
                executor = this.proceed(chain, request);
                response = executor.getResponse();
                responseBody = executor.getResponseBody();
                if (this.isPublicKeyError(request, response, responseBody) && this.fetchPublicKey(request)) {
                    request = this.addPublicKey(request);
                    executor = this.proceed(chain, request);
                    response = executor.getResponse();
                    responseBody = executor.getResponseBody();
                }
            }
        } else if (this.isEncryptedBody(request) && this.isPublicKeyError(request, response, responseBody) && this.fetchPublicKey(request)) {
            request = this.addPublicKey(request);
            executor = this.proceed(chain, request);
            response = executor.getResponse();
            responseBody = executor.getResponseBody();
            if (this.isServiceTimeError(request, response, responseBody) && this.fetchServiceTime(request)) {
                request = this.addServiceTime(request);
                executor = this.proceed(chain, request);
                response = executor.getResponse();
                responseBody = executor.getResponseBody();
            }
        }

        // A 401 with code 101 starts a token refresh and returns the failed response as is, with
        // no host retry.
        if (this.handleLoginExpired(response, responseBody)) {
            return response;
        }
        //失败重试
        return this.proceedWithRetry(chain, request, response, 0);
    }

    /**
     * Each send gets a fresh ChainExecutor, so response, body text and timing never carry over
     * between attempts.
     */
    private ChainExecutor proceed(Chain chain, Request request) throws IOException {
        return new ChainExecutor(chain, request).execute();
    }


    /**
     * Sends one request and, for text responses under 1 MiB, reads the body into a string so the
     * error checks can parse it while callers still get a readable body.
     */
    private class ChainExecutor {
        private Chain chain;
        private Request request;
        private String requestUrl;
        private Response response;
        private String responseBody;
        private long elapsedMillis;

        ChainExecutor(Chain chain, Request request) {
            this.chain = chain;
            this.request = request;
        }

        Request getRequest() {
            return request;
        }


        Response getResponse() {
            return this.response;
        }

        String getResponseBody() {
            return this.responseBody;
        }

        ChainExecutor execute() throws IOException {
            long stime = System.currentTimeMillis();
            this.proceedRequest();
            // elapsedMillis covers only chain.proceed, which returns once headers arrive, not the
            // body read that follows.
            this.elapsedMillis = System.currentTimeMillis() - stime;
            this.readResponse();
            return this;
        }


        private void proceedRequest() throws IOException {
            if (this.chain == null || this.request == null) {
                return;
            }
            this.response = this.chain.proceed(this.request);
        }


        private void readResponse() throws IOException {
            if (this.response == null || this.request == null) {
                return;
            }

            byte[] bytes;
            String responseBodyString;
            ResponseBody body = this.response.body();
            MediaType contentType = null;
            if (body != null) {
                contentType = body.contentType();
            }
            // contentLength() is -1 when the length is unknown, which passes the size test. A
            // binary or large body, or one with no content type, leaves responseBody null and the
            // response untouched, so the checks in intercept have nothing to parse.
            if (body != null && DoormanInterceptor.this.isTextType(contentType)
                    && body.contentLength() < 1024 * 1024) {
                // bytes() consumes the body, so the response is rebuilt from these bytes below;
                // otherwise later readers would find it already read.
                bytes = body.bytes();
                // Decoded with the platform default charset.
                responseBodyString = bytes.length > 0 ? new String(bytes) : "";
                this.responseBody = responseBodyString;
            } else {
                return;
            }
            try {
                // Logs when either the gateway debug flag or the logger's debug mode is on. For
                // POST the request body itself is written out in place of the URL.
                if (GatewayConfig.debug || Logger.isDebug()) {
                    if ("POST".equals(this.request.method())) {
                        this.requestUrl = DoormanInterceptor.this.bodyToString(this.request.body());
                    } else {
                        this.requestUrl = this.request.url().toString();
                    }
                    Logger.info(TAG, " \n---------------------------------\n"
                            + "| Request："
                            + this.requestUrl
                            + "\n"
                            + "| Response:"
                            + this.responseBody
                            + "\n"
                            + "| time:"
                            + this.elapsedMillis
                            + "\n"
                            + "---------------------------------");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty body is rebuilt as an empty string. Both branches keep the original headers
            // and content type.
            if (!TextUtils.isEmpty(this.responseBody)) {
                this.response = this.response.newBuilder()
                        .headers(this.response.headers())
                        .body(ResponseBody.create(contentType, bytes)).build();
            } else {
                this.response = this.response.newBuilder()
                        .headers(this.response.headers())
                        .body(ResponseBody.create(contentType, ""))
                        .build();
            }
        }
    }

    //********************************************************************************
    //******************************    验证公钥和服务器时间  *************************************
    //********************************************************************************

    private Request addServiceTime(Request request) {
        // Puts the cached time into the outer JSON as lt. When params and the AES key are both
        // present, it decrypts params, sets its time field and encrypts it again with the same
        // key. With no cached time, a non-encrypted or empty body, or any exception, the request
        // comes back as given.
        try {
            if (!TextUtils.isEmpty(this.serviceTime)) {
                RequestBody body = request.body();
                //设置体
                if (!(body instanceof EncryptedRequestBody)) {
                    return request;
                }
                //设置加密参数
                EncryptedRequestBody encryptedRequestBody = (EncryptedRequestBody) body;
                if (encryptedRequestBody.getBodyBytes() == null) {
                    return request;
                }
                String postParams = new String(encryptedRequestBody.getBodyBytes());
                if (StringUtils.isEmpty(postParams)) {
                    return request;
                }

                JSONObject jsonObject = new JSONObject(postParams);
                jsonObject.put("lt", this.serviceTime);
                String aesKey = encryptedRequestBody.getAesKey();
                //设置参数 加密
                if (jsonObject.has("params")) {
                    String params = jsonObject.optString("params");
                    if (!StringUtils.isEmpty(params) && !StringUtils.isEmpty(aesKey)) {
                        String content = CryptoUtil.decrypt(params, aesKey);
                        JSONObject newParamsJSONObject = new JSONObject(content);
                        newParamsJSONObject.put("time", this.serviceTime);
                        jsonObject.put("params", CryptoUtil.encrypt(newParamsJSONObject.toString(), aesKey));
                    }
                }
                //将body转换生成手动加密
                String modifyBody = jsonObject.toString();
                request = request.newBuilder().method(request.method(), EncryptedRequestBody.create(body.contentType(), modifyBody, aesKey)).build();
                return request;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }


    /**
     * 判断是否是服务器时间错误
     * Response errorCode
     */
    private boolean isServiceTimeError(Request request, Response response, String responseBody) {
        // Only requests whose URL contains doorman are checked. A body that is not JSON is caught
        // and gives false, and a missing errorCode reads as 0.
        if (request == null || response == null || TextUtils.isEmpty(responseBody)) {
            return false;
        }
        try {
            HttpUrl httpUrl = request.url();
            if (httpUrl == null) {
                return false;
            }
            String requestUrl = httpUrl.toString();
            if (TextUtils.isEmpty(requestUrl) || !requestUrl.contains("doorman")) {
                return false;
            }

            JSONObject object = new JSONObject(responseBody);
            int errorCode = object.optInt("errorCode");
            return -13 == errorCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Only EncryptedRequestBody bodies take part in the key and time refresh; every other body
     * skips it.
     */
    private boolean isEncryptedBody(Request request) {
        if (request == null) {
            return false;
        }
        RequestBody reqBody = request.body();
        return reqBody instanceof EncryptedRequestBody;
    }

    /**
     * 获取服务器时间
     */
    private synchronized boolean fetchServiceTime(Request request) {
        // If another call already stored a time different from this body's lt, that value is
        // adopted and no network request is made.
        if (this.shouldRefreshServiceTime(request)) {
            return true;
        }

        // Cleared again before each later return, so waiting requests stop treating a fetch as in
        // progress.
        this.fetchingServiceTime = true;
        ServiceTimeRequest serviceTimeRequest = new ServiceTimeRequest();
        // This fetch returns its result directly and runs while holding the instance lock, so
        // concurrent requests queue here instead of fetching in parallel.
        String response = serviceTimeRequest.fetch();

        if (TextUtils.isEmpty(response)) {
            this.fetchingServiceTime = false;
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.optBoolean("success");
            // Success needs both success true and a non-empty result. The value is also saved
            // under SERVICE_TIME, which shouldRefreshServiceTime compares against.
            if (success) {
                this.serviceTime = jsonObject.optString("result");
                if (!TextUtils.isEmpty(this.serviceTime)) {
                    AppPreferences.getInstance().putString("SERVICE_TIME", this.serviceTime);
                    this.fetchingServiceTime = false;
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.fetchingServiceTime = false;
        return false;
    }

    /**
     * 获取公钥
     */
    private synchronized boolean fetchPublicKey(Request request) {
        // Works like fetchServiceTime. A stored key that differs from the body's publicKey is
        // reused without a fetch; otherwise the key is fetched and saved under public_key_sp.
        if (this.shouldRefreshPublicKey(request)) {
            return true;
        }

        this.fetchingPublicKey = true;
        PublicKeyRequest publicKeyRequest = new PublicKeyRequest();
        String response = publicKeyRequest.fetch();
        if (TextUtils.isEmpty(response)) {
            this.fetchingPublicKey = false;
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.optBoolean("success");
            if (success) {
                this.publicKey = jsonObject.optString("result");
                if (!TextUtils.isEmpty(this.publicKey)) {
                    AppPreferences.getInstance().putString("public_key_sp", this.publicKey);
                    this.fetchingPublicKey = false;
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.fetchingPublicKey = false;
        return false;
    }

    /**
     * 判断是否是公钥错误
     */
    private boolean isPublicKeyError(Request request, Response response, String responseBody) {
        // Same URL and parsing rules as isServiceTimeError, but for errorCode -6.
        if (response == null || TextUtils.isEmpty(responseBody)) {
            return false;
        }
        try {
            HttpUrl httpUrl = request.url();
            if (httpUrl == null) {
                return false;
            }
            String requestUrl = httpUrl.toString();
            if (TextUtils.isEmpty(requestUrl) || !requestUrl.contains("doorman")) {
                return false;
            }
            JSONObject object = new JSONObject(responseBody);
            int errorCode = object.optInt("errorCode");
            return -6 == errorCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Writes the cached key into the body as publicKey. When the body has an AES key, it also adds
     * that key, encrypted by AesUtil with bytes made from the public key, as aesKey. The rebuilt
     * body keeps the same AES key, which addServiceTime later uses for params. Any failure returns
     * the request unchanged.
     */
    private Request addPublicKey(Request request) {
        try {
            if (!TextUtils.isEmpty(this.publicKey)) {
                RequestBody body = request.body();
                //设置体
                if (!(body instanceof EncryptedRequestBody)) {
                    return request;
                }
                //设置加密参数
                EncryptedRequestBody encryptedRequestBody = (EncryptedRequestBody) body;
                if (encryptedRequestBody.getBodyBytes() == null) {
                    return request;
                }
                String postParams = new String(encryptedRequestBody.getBodyBytes());
                if (StringUtils.isEmpty(postParams)) {
                    return request;
                }

                JSONObject json = new JSONObject(postParams);
                json.put("publicKey", this.publicKey);
                String aesKey = encryptedRequestBody.getAesKey();
                if (!StringUtils.isEmpty(aesKey)) {
                    byte[] encryptKey = AesUtil.toKeyBytes(this.publicKey);
                    String ak = AesUtil.encrypt(aesKey, encryptKey);
                    json.put("aesKey", ak);
                }
                String modifyBody = json.toString();
                request = request.newBuilder().method(request.method(), EncryptedRequestBody.create(body.contentType(), modifyBody, aesKey)).build();
                return request;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request;

    }


    /**
     * 判断服务器时间戳时是否和当前服务器时间戳一致,如果不一致就重新生成请求方法
     */
    private boolean shouldRefreshServiceTime(Request request) {
        // Example: the body has lt A and SERVICE_TIME holds B, so serviceTime becomes B and true
        // is returned. If B is empty or equals A, the result is false and the field is left alone.
        if (request == null) {
            return false;
        }

        try {
            RequestBody body = request.body();

            if (!(body instanceof EncryptedRequestBody)) {
                return false;
            }

            EncryptedRequestBody encryptedRequestBody = (EncryptedRequestBody) body;
            if (encryptedRequestBody.getBodyBytes() == null) {
                return false;
            }


            String postParams = new String(encryptedRequestBody.getBodyBytes());
            if (StringUtils.isEmpty(postParams)) {
                return false;
            }

            JSONObject json = new JSONObject(postParams);
            String oldServiceTime = json.optString("lt");
            String newServiceTime = AppPreferences.getInstance().getString("SERVICE_TIME", "");
            if (!StringUtils.isEmpty(newServiceTime) && !newServiceTime.equals(oldServiceTime)) {
                this.serviceTime = newServiceTime;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 判断缓存的公钥和请求本身携带的公钥是否一致
     */
    private boolean shouldRefreshPublicKey(Request request) {
        // Same comparison of publicKey against public_key_sp. A true result sets the shared field
        // to the stored key.
        if (request == null) {
            return false;
        }

        try {
            RequestBody body = request.body();

            if (!(body instanceof EncryptedRequestBody)) {
                return false;
            }

            EncryptedRequestBody encryptedRequestBody = (EncryptedRequestBody) body;
            if (encryptedRequestBody.getBodyBytes() == null) {
                return false;
            }


            String postParams = new String(encryptedRequestBody.getBodyBytes());
            if (StringUtils.isEmpty(postParams)) {
                return false;
            }

            JSONObject json = new JSONObject(postParams);
            String oldPublicKey = json.optString("publicKey");
            String newPublicKey = AppPreferences.getInstance().getString("public_key_sp", "");
            if (!StringUtils.isEmpty(newPublicKey) && !newPublicKey.equals(oldPublicKey)) {
                this.publicKey = newPublicKey;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断是否需要添加公钥
     */
    private boolean needsPublicKey(Request request) {
        // True only for a body with an empty or missing publicKey, a params entry and a non-empty
        // AES key. A body that does not parse as JSON gives false.
        if (request == null) {
            return false;
        }

        try {

            RequestBody body = request.body();

            if (!(body instanceof EncryptedRequestBody)) {
                return false;
            }
            EncryptedRequestBody encryptedRequestBody = (EncryptedRequestBody) body;
            if (encryptedRequestBody.getBodyBytes() == null) {
                return false;
            }


            String postParams = new String(encryptedRequestBody.getBodyBytes());
            if (StringUtils.isEmpty(postParams)) {
                return false;
            }

            JSONObject json = new JSONObject(postParams);
            String publicKey = json.optString("publicKey");
            String aesKey = encryptedRequestBody.getAesKey();
            return StringUtils.isEmpty(publicKey) && json.has("params") && !StringUtils.isEmpty(aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 错误重试
     */
    private Response proceedWithRetry(Chain chain, Request request, Response response, int retryCount) throws IOException {
        // Retries only a non-null response whose code is above 299 and not 401. A 200, a 204 or a
        // null response comes back as is.
        if (!(response == null || response.code() <= 299 || response.code() == 401)) {
            // Example with the default limit of 3 and a backup host set: four 500 responses in a
            // row mean the first call plus three retries, and the fourth response is returned.
            if (retryCount >= this.retryLimit) {
                return response;
            } else {
                String host = request.url().host();
                String backupHost = this.getBackupHost(host);
                // With no backup host configured there is no retry at all, whatever the limit.
                if (TextUtils.isEmpty(backupHost)) {
                    return response;
                }

                // Only the first occurrence of the host text in the URL is replaced, and the Host
                // header carries the original name to the backup address.
                Request newRequest = request.newBuilder().url(request.url().toString().replaceFirst(host, backupHost))
                        .header("host", host)
                        .build();
                // Closes the failed response before the next send so its resources are released.
                response.close();
                Response newResponse = chain.proceed(newRequest);
                // 每次重试都基于原始请求替换host
                return this.proceedWithRetry(chain, request, newResponse, retryCount + 1);
            }
        } else {
            return response;
        }
    }

    /**
     * Recognises an expired login: HTTP 401 with a JSON body whose code is 101. The body must have
     * been buffered by ChainExecutor, so non-text or large 401 responses are not recognised.
     */
    private boolean handleLoginExpired(Response response, String responseBody) {
        if (response == null || response.code() != 401 || TextUtils.isEmpty(responseBody)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(responseBody);
            int errorCode = object.optInt("code");
            if (101 == errorCode) {
                // Starts requestToken with the application context; its outcome does not change
                // the response returned here.
                UserTokenApi userTokenApi = new UserTokenApi();
                userTokenApi.requestToken(DLBaseApplication.appContext);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private String getBackupHost(String host) {
        // The backup addresses come from the settings (gateway_backup_host for gateway hosts,
        // backup_host for the others); with none set there is no retry on another address.
        java.util.Properties settings = com.obdera.dlconfig.util.ConfigHolder.getInstance().getProperties();
        if (TextUtils.isEmpty(host)) {
            // An empty host gives an empty backup, which stops the retry.
            return "";
        } else if (host.contains("site-d") || host.contains("site-a") || host.contains("site-b") || host.contains("gateway") || host.contains("site-f")) {
            return settings.getProperty("gateway_backup_host", "");
        } else {
            return settings.getProperty("backup_host", "");
        }
    }

    private Request applyCommonParams(Request request) {
        if (request == null) {
            return request;
        }

        // Method names are compared in upper case. PUT, DELETE and other methods get neither
        // common parameters nor headers.
        switch (request.method().toUpperCase()) {
            case "POST":
                return CommonParams.addPostParams(request);
            case "GET":
                return CommonParams.addCommonParams(request);
            default:
                return request;
        }
    }

    private boolean isTextType(MediaType mediaType) {
        // Example: application/json; charset=utf-8 matches through json and text/html through
        // text, while image/png or a null type does not.
        return !(mediaType == null || !mediaType.type().contains("text") && !mediaType.toString().contains("json"));
    }

    private String bodyToString(RequestBody request) throws IOException {
        okio.Buffer buffer = new okio.Buffer();
        // Serializes the body into memory; it is used only for debug logging.
        request.writeTo(buffer);
        return buffer.readUtf8();
    }

    private static final class SingletonHolder {
        /**
         * The instance, and with it the constructor's config read, is created on the first
         * getInstance call. Class initialization makes that creation thread-safe.
         */
        private static final DoormanInterceptor INSTANCE = new DoormanInterceptor();
    }

}
