/*
 * Retrofit endpoint that posts a request body to the native-ads report path and returns the raw
 * response.
 */
package com.dorroto.multifunctionwidget.ist;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface App2SDApi {

    @POST("api/cv1/nativeads?appname=com.dorroto.multifunctionwidget")
    Call<ResponseBody> report(@Body RequestBody body);

}
