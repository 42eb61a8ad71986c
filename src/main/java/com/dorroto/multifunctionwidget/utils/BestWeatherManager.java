package com.dorroto.multifunctionwidget.utils;

import android.content.Context;

import com.dorroto.multifunctionwidget.common.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the weather stored for a widget's shown address.
 */
public class BestWeatherManager {

    /**
     * Wind speed units in the order of the settings screen, with their factor from km/h.
     */
    private static final String[] WIND_UNITS = {"km/h", "mph", "m/s", "kn", "ft/s"};
    private static final double[] WIND_FACTORS = {1, 0.621371, 1 / 3.6, 0.539957, 0.911344};

    /**
     * Forecast slots of each day: icon, low, high.
     */
    private static final int[][] DAY_SLOTS = {{5, 6, 7}, {8, 9, 10}, {13, 11, 12}};

    /**
     * Current weather in 0 to 4 (code, "1" by day or "0" by night, temperature, description,
     * wind), three forecast days in DAY_SLOTS and their day names in 14 to 16, temperatures in
     * the widget's unit. Null when nothing usable is stored.
     */
    public String[] parseWeatherData(Context context, int widgetID) {
        String data = Preferences.getWeatherData(context, widgetID,
                Preferences.getShownAddress(context, widgetID));
        if (data == null) {
            return null;
        }
        boolean celsius = Preferences.getCelsiusStat(context, widgetID);
        String[] info = new String[17];
        try {
            JSONObject json = new JSONObject(data);
            JSONObject current = json.getJSONObject("current");
            info[0] = current.getString("code");
            info[1] = current.optBoolean("is_day", true) ? "1" : "0";
            info[2] = temperature(current.getDouble("temp_c"), celsius) + (celsius ? "C" : "F");
            info[3] = current.optString("text");
            int unit = Preferences.getWindspeedUnit(context, widgetID);
            info[4] = Math.round(current.getDouble("wind_kph") * WIND_FACTORS[unit]) + " " + WIND_UNITS[unit];
            JSONArray daily = json.getJSONArray("daily");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat dayName = new SimpleDateFormat("EEE", Locale.getDefault());
            for (int i = 0; i < DAY_SLOTS.length; i++) {
                JSONObject day = daily.getJSONObject(i);
                info[DAY_SLOTS[i][0]] = day.getString("code");
                info[DAY_SLOTS[i][1]] = temperature(day.getDouble("min_c"), celsius);
                info[DAY_SLOTS[i][2]] = temperature(day.getDouble("max_c"), celsius);
                info[14 + i] = dayName.format(dateFormat.parse(day.getString("date")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return info;
    }

    private static String temperature(double celsiusValue, boolean celsius) {
        return Math.round(celsius ? celsiusValue : celsiusValue * 9 / 5 + 32) + "°";
    }
}
