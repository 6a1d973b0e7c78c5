/*
 * Turns one prepared request into an RxJava Observable by choosing a RxRequestService method. The
 * public entry points get, getWithHeaders and post all route through send. send fetches the cached
 * service for the base URL from ServiceFactory and dispatches on a type string, and a null header
 * map selects the overload without headers. The params map is held by reference, so when post
 * clears it, the caller's map is emptied too.
 */
package com.obdera.liveplus.network.http.rx;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import com.obdera.liveplus.network.http.ServiceFactory;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RxRequest {

    private final WeakHashMap<String, Object> params;

    private final File file;

    private final String path;

    private final String baseUrl;

    private final RequestBody body;

    public RxRequest(String path, File file, String baseUrl, RequestBody body, WeakHashMap<String, Object> params) {
        this.path = path;
        this.file = file;
        this.params = params;
        this.baseUrl = baseUrl;
        this.body = body;
    }

    /***
     * 请求发送调用入口
     * get请求：    若有headers则带headers，若无则调不带headers的接口
     * post请求：   按照普通入参[path、params]
     * postRaw请求：若有headers则带headers，按照指定入参[path、body]
     * put请求：    按照普通入参
     * putRaw请求： 按照指定入参[path、body]
     * upload请求：  按照指定入参[path、file]
     * delete请求：  按照普通入参
     */
    private Observable send(String type, Map<String, String> headers) {
        RxRequestService service = getService(baseUrl);
        Observable call = null;
        // A type that matches no case leaves call null, and that null is returned.
        switch (type) {
            case "GET":
                call = (headers != null) ? service.get(path, headers, params) : service.get(path, params);
                break;
            case "POST":
                call = service.post(path, params);
                break;
            case "POST_RAW":
                call = (headers != null) ? service.postRaw(path, headers, body) : service.postRaw(path, body);
                break;
            case "PUT":
                call = service.put(path, params);
                break;
            case "PUT_RAW":
                call = service.putRaw(path, body);
                break;
            case "UPLOAD":
                // The file is wrapped as a multipart part named "file" whose filename is the
                // file's own name, sent with the multipart/form-data media type.
                final RequestBody requestBody = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), file);
                final MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                call = service.upload(path, body);
                break;
            case "DELETE":
                call = service.delete(path, params);
                break;
            default:
                break;
        }
        return call;
    }

    /***
     * 数据请求service
     * @Description 返回RxRequestService
     */
    protected RxRequestService getService(String baseUrl) {
        // Protected so a subclass can supply its service another way; by default it goes through
        // the per-base-URL cache in ServiceFactory.
        return ServiceFactory.getRxService(baseUrl);
    }

    /**
     * 直接get
     */
    public Observable get() {
        return getWithHeaders(null);
    }

    /**
     * header  +  get
     */
    public Observable getWithHeaders(Map<String, String> headers) {
        return send("GET", headers);
    }

    /**
     * post：无body时为普通post请求，有body时为postRaw请求
     */
    public Observable post(Map<String, String> headers) {
        final Observable call;
        // With no raw body the params go out as form fields; with a body the params are cleared
        // first, because the raw POST sends only the body and headers.
        if (body == null) {
            call = send("POST", headers);
        } else {
            //params必须是empty
            params.clear();
            if (!params.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            call = send("POST_RAW", headers);
        }
        return call;
    }
}
