package com.dorroto.multifunctionwidget.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OKHttpGetClientUtil {

    public static final String BAD_REQUEST = "__badrequest__";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * Blocking GET: the body on success, BAD_REQUEST on an unsuccessful status, null when the
     * request fails. Call it off the main thread.
     */
    public static String getDataStringFromUrl(String url) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return BAD_REQUEST;
            }
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
