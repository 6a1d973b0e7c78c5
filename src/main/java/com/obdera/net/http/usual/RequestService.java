/*
 * Declares the Retrofit Call forms of GET, raw-body POST and form POST. Each takes the full URL
 * through @Url plus per-call headers, and each reply comes back as String.
 */
package com.obdera.net.http.usual;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The plain (Call) Retrofit calls: any URL, answered as text. */
public interface RequestService {
    @GET
    Call<String> get(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Call<String> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * The fields are sent as an application/x-www-form-urlencoded body.
     */
    @FormUrlEncoded
    @POST
    Call<String> postForm(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);
}
