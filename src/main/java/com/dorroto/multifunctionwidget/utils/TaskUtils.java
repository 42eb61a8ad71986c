package com.dorroto.multifunctionwidget.utils;

import android.content.Context;
import android.content.Intent;

import com.dorroto.multifunctionwidget.common.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class TaskUtils {

    /**
     * Fetches the forecast for the widget's place on a worker thread; a fetched forecast is
     * stored with its time for the widget's shown address and the widgets are redrawn, while a
     * failed fetch keeps the old data.
     */
    public static void updateWeatherInternetDataInThread(final Context context, final int widgetID) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                updateWeatherInternetData(context, widgetID);
            }
        }, "UpdateWeatherData").start();
    }

    private static void updateWeatherInternetData(Context context, int widgetID) {
        double lat = Preferences.getLocatedCityLat(context, widgetID);
        double lon = Preferences.getLocatedCityLon(context, widgetID);
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return;
        }
        String data = OKHttpGetClientUtil.getDataStringFromUrl(
                String.format(Locale.US, Constants.WEATHER_URL, lat, lon));
        if (data == null || data.equals(OKHttpGetClientUtil.BAD_REQUEST)) {
            return;
        }
        try {
            new JSONObject(data).getJSONArray("daily");
        } catch (JSONException e) {
            return;
        }
        String address = Preferences.getShownAddress(context, widgetID);
        Preferences.setWeatherData(context, widgetID, address, data);
        Preferences.setUpdateTime(context, widgetID, address, System.currentTimeMillis());
        context.sendBroadcast(new Intent(Constants.UPDATEVIEW_INCOMMON).setPackage(context.getPackageName()));
    }
}
