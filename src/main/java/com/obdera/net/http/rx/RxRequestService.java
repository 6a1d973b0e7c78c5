/*
 * Declares the Retrofit calls RxRequest makes, each with a full URL through @Url so one service
 * can reach any path, plus per-call headers. GET and POST replies arrive as String; download gives
 * the raw body.
 */
package com.obdera.net.http.rx;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** The Retrofit calls of RxRequest: any URL, answered as text. */
public interface RxRequestService {
    @GET
    Observable<String> get(@Url String url, @HeaderMap Map<String, String> headers);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @FormUrlEncoded
    @POST
    Observable<String> postForm(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);
}
