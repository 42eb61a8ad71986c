package com.dorroto.multifunctionwidget.utils;

public class Constants {

    /**
     * Broadcast that has UpdateReciver rebuild and push the views of every widget.
     */
    public static final String UPDATEVIEW_INCOMMON = "com.dorroto.multifunctionwidget.UPDATEVIEW_INCOMMON";

    /**
     * Three-day forecast for a latitude and longitude, filled in with String.format.
     */
    public static final String WEATHER_URL = "https://weather-api.example/forecast?lat=%s&lon=%s";
}
