/*
 * Turns a list of Facebook native ads into a JSON array. Each entry holds the ad's icon and cover
 * URLs, its text fields and its cover size. The array is posted as plain text through a Retrofit
 * client that is built fresh on every call, and the result is delivered asynchronously to the
 * caller's callback.
 */
package com.dorroto.multifunctionwidget.ist;

import com.facebook.ads.NativeAd;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class App2SDRestful {

    private static final String API_URL = "http://ads.tracking.example/";

    /**
     * Returns null and sends nothing when the list is null or empty; otherwise it returns the
     * call, which is already enqueued.
     */
    public static Call report(List<NativeAd> nativeAds,
                              Callback<ResponseBody> callback) {
        Call<ResponseBody> call = null;
        if (nativeAds != null && !nativeAds.isEmpty()) {
            int index = 0;
            JSONArray jsonAds = new JSONArray();
            for (NativeAd nativeAd : nativeAds) {
                JSONObject jsonObject = new JSONObject();
                // Any exception while reading one ad, such as a missing icon or cover image, skips
                // that whole ad, because its object is only added after every field is set.
                try {
                    jsonObject.put("icon_url", nativeAd.getAdIcon().getUrl());
                    jsonObject.put("cover_url", nativeAd.getAdCoverImage().getUrl());
                    jsonObject.put("title", nativeAd.getAdTitle());
                    jsonObject.put("subtitle", nativeAd.getAdSubtitle());
                    jsonObject.put("body","" + nativeAd.getAdBody());
                    jsonObject.put("cta",nativeAd.getAdCallToAction());
                    jsonObject.put("social_context","" + nativeAd.getAdSocialContext());
                    jsonObject.put("cover_width",""+ nativeAd.getAdCoverImage().getWidth());
                    jsonObject.put("cover_height","" + nativeAd.getAdCoverImage().getHeight());
                    // The index only advances after a successful add, so skipped ads leave no gaps
                    // in the array.
                    jsonAds.put(index,jsonObject);
                    index++;
                } catch (Exception e) {
                    // ignore this exception
                }
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(API_URL)
                    .build();
            App2SDApi app2SDApi = retrofit.create(App2SDApi.class);
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"),
                    jsonAds.toString());
            call = app2SDApi.report(body);
            call.enqueue(callback);
        }
        return call;
    }
}
