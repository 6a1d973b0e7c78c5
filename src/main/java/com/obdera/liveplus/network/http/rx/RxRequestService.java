/*
 * Declares the Retrofit endpoints used by RxRequest, each taking a full or relative URL through
 * @Url so one interface serves every path on a base URL. Most methods return Observable, which
 * needs the RxJava2 call adapter that ServiceFactory adds for this interface; head returns a plain
 * Call. Query maps become URL query parameters, field maps become form-encoded bodies, and the raw
 * variants send a caller-built RequestBody unchanged.
 */
package com.obdera.liveplus.network.http.rx;

import io.reactivex.Observable;

import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 各种类型的Call
 */
public interface RxRequestService {

    @GET
    Observable<String> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap WeakHashMap<String, Object> map);

    @GET
    Observable<String> get(@Url String url, @QueryMap WeakHashMap<String, Object> map);

    /**
     * A HEAD response has no body, hence Call<Void>; of the two maps, the first is sent as headers
     * and the second as the query.
     */
    @HEAD
    Call<Void> head(@Url String url, @HeaderMap WeakHashMap<String, Object> map, @QueryMap WeakHashMap<String, Object> query);

    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url, @HeaderMap WeakHashMap<String, Object> header, @QueryMap WeakHashMap<String, Object> query);

    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    @POST
    Observable<String> postRaw(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST
    Observable<String> postRaw(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @PUT
    Observable<String> put(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    @PUT
    Observable<String> putRaw(@Url String url, @Body RequestBody body);

    @DELETE
    Observable<String> delete(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    /**
     * The part carries its own form name and filename, which RxRequest sets when it builds the
     * part.
     */
    @Multipart
    @POST
    Observable<String> upload(@Url String url, @Part MultipartBody.Part file);
}
