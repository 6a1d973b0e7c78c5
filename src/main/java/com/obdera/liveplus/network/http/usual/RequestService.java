/*
 * Plain-Call counterpart of the Rx interface, returning Retrofit Call objects that the caller
 * executes or enqueues; RetrofitServices builds it without the RxJava adapter. Methods take @Url
 * paths, so one proxy serves every path under its base URL. GET and DELETE take query maps, and
 * POST and PUT take form fields.
 */
package com.obdera.liveplus.network.http.usual;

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
public interface RequestService {

    @GET
    Call<String> get(@Url String url, @QueryMap WeakHashMap<String, Object> map);

    /**
     * Streamed, so whoever executes the call must consume and close the ResponseBody.
     */
    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    /**
     * The body is sent unchanged with its own content type; this interface offers no way to add
     * headers.
     */
    @POST
    Call<String> postRaw(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @PUT
    Call<String> put(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    @PUT
    Call<String> putRaw(@Url String url, @Body RequestBody body);

    @DELETE
    Call<String> delete(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @Multipart
    @POST
    Call<String> upload(@Url String url, @Part MultipartBody.Part file);
}
