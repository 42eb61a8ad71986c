/*
 * Fills a widget's RemoteViews from values other code has stored in Preferences. Each load method
 * reads that widget's values, or app-wide ones, and sets texts, images or tap targets on the views
 * it is given, then returns those same views. Taps become PendingIntents whose request codes come
 * from requestCode, so each widget's clock, calendar and weather taps stay apart. Weather is
 * parsed by BestWeatherManager and its code is mapped to an icon by getWeatherImageId.
 */
package com.dorroto.multifunctionwidget.utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dorroto.multifunctionwidget.common.Preferences;
import com.dorroto.multifunctionwidget.common.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Puts the stored data of one widget on its views.
 */
public class ViewUtils {

    /**
     * These slots are added to widgetID * 3 in requestCode, so they must stay in 0..2. A fourth
     * slot would clash with the next widget's first slot.
     */
    private static final int CLICK_CLOCK = 0;
    private static final int CLICK_CALENDAR = 1;
    private static final int CLICK_WEATHER = 2;

    /**
     * Time in the widget's 12/24-hour choice, date, holiday, next alarm and battery. A tap on the
     * time opens the clock chooser and on the date the calendar chooser, which open the chosen
     * app directly once one is set.
     */
    public static RemoteViews loadTimeInfoToView(Context context, RemoteViews views, int widgetID) {
        // The alarm line below reuses this format, so the alarm also follows the widget's
        // 12/24-hour choice. In an English locale "h:mm a" gives, for example, "9:05 PM".
        SimpleDateFormat timeFormat = new SimpleDateFormat(
                Preferences.get24FormatStat(context, widgetID) ? "HH:mm" : "h:mm a", Locale.getDefault());
        // Each call formats a new Date, so the widget shows the time of its last redraw and stays
        // current only as often as it is redrawn.
        views.setTextViewText(R.id.widget_time, timeFormat.format(new Date()));
        views.setTextViewText(R.id.widget_date,
                new SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(new Date()));
        // Holiday, next alarm and battery are read without a widget id, so every widget shows the
        // same values.
        views.setTextViewText(R.id.widget_holiday, Preferences.getHolidayString(context));
        long nextAlarm = Preferences.getNextAlarm(context);
        // A stored 0 means no alarm and blanks the field. Otherwise it shows the weekday and then
        // the time, for example "Tue 07:30".
        views.setTextViewText(R.id.widget_alarm, nextAlarm == 0 ? ""
                : new SimpleDateFormat("EEE ", Locale.getDefault()).format(new Date(nextAlarm))
                + timeFormat.format(new Date(nextAlarm)));
        int battery = Preferences.getBatteryLevel(context);
        // A negative level means no reading yet and shows nothing; a level of 45 shows "45%".
        views.setTextViewText(R.id.widget_battery, battery < 0 ? "" : battery + "%");
        views.setOnClickPendingIntent(R.id.widget_time, chooserIntent(context, widgetID,
                SettingCalendarAndClockAppListActivity.INTENT_EXTRA_CLOCK, CLICK_CLOCK));
        views.setOnClickPendingIntent(R.id.widget_date, chooserIntent(context, widgetID,
                SettingCalendarAndClockAppListActivity.INTENT_EXTRA_CALENDAR, CLICK_CALENDAR));
        return views;
    }

    private static PendingIntent chooserIntent(Context context, int widgetID, int clockOrCalendar, int click) {
        Intent intent = new Intent(context, SettingCalendarAndClockAppListActivity.class)
                .putExtra(SettingCalendarAndClockAppListActivity.INTENT_EXTRA_CALENDAR_OR_CLOCK, clockOrCalendar)
                .putExtra(SettingCalendarAndClockAppListActivity.EXTRA_IS_CLICK_FROM_WIDGET, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Intents that differ only in extras match as one PendingIntent, and FLAG_UPDATE_CURRENT
        // would overwrite its extras. The distinct request code keeps the clock tap and the
        // calendar tap separate.
        return PendingIntent.getActivity(context, requestCode(widgetID, click), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * For example, widget 7 gets 21 for the clock, 22 for the calendar and 23 for the weather, and
     * widget 8 starts at 24.
     */
    private static int requestCode(int widgetID, int click) {
        return widgetID * 3 + click;
    }

    /**
     * The shown place and today's restricted plate numbers there.
     */
    public static RemoteViews loadSimpleAddressInfoToView(Context context, RemoteViews views, int widgetID) {
        views.setTextViewText(R.id.widget_address, Preferences.getShownAddress(context, widgetID));
        String carLimit = Preferences.getCarLimitNum(context, widgetID);
        // An empty stored value blanks the line. Any other value is put into the car_limit string
        // resource.
        views.setTextViewText(R.id.widget_car_limit,
                carLimit.isEmpty() ? "" : context.getString(R.string.car_limit, carLimit));
        return views;
    }

    /**
     * Current weather in the widget's temperature and wind units; without stored weather, a
     * request to update.
     */
    public static RemoteViews loadSimpleWeatherInfoToView(Context context, RemoteViews views, int widgetID) {
        // A null result means there is no usable weather. Otherwise index 0 is the code, index 1
        // is "1" for daytime, index 2 is the temperature text, and indexes 3 and 4 are joined by a
        // space.
        String[] weather = new BestWeatherManager().parseWeatherData(context, widgetID);
        if (weather == null) {
            // This branch leaves the icon untouched, so it keeps whatever the layout or an earlier
            // redraw set.
            views.setTextViewText(R.id.widget_weather_temp, "");
            views.setTextViewText(R.id.widget_weather_desc, context.getString(R.string.widget_no_weather));
        } else {
            // Only an exact "1" picks the day icon; any other value gives the night icon for code
            // 800.
            views.setImageViewResource(R.id.widget_weather_icon, getWeatherImageId(weather[0], "1".equals(weather[1])));
            views.setTextViewText(R.id.widget_weather_temp, weather[2]);
            views.setTextViewText(R.id.widget_weather_desc, weather[3] + " " + weather[4]);
        }
        return views;
    }

    /**
     * A tap on the weather refreshes this widget now.
     */
    public static RemoteViews loadSimpleWeatherClickInfoToView(Context context, RemoteViews views, int widgetID) {
        Intent intent = new Intent(context, UpdateweatherActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Weather taps use slot 2, so they never share a PendingIntent with the same widget's
        // chooser taps.
        views.setOnClickPendingIntent(R.id.widget_weather_layout, PendingIntent.getActivity(context,
                requestCode(widgetID, CLICK_WEATHER), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        return views;
    }

    /**
     * The next calendar event, title and start.
     */
    public static RemoteViews loadEventsView(RemoteViews views, Context context) {
        String title = Preferences.getEventTitle(context);
        // The start is always shown in 24-hour form, whatever the widget's 12/24-hour choice is.
        views.setTextViewText(R.id.widget_event, title.isEmpty() ? ""
                : new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(Preferences.getEventTime(context))) + " " + title);
        return views;
    }

    /**
     * The icon of a weather code: 2xx thunderstorm, 3xx drizzle and 5xx rain, 6xx snow, 7xx fog,
     * 800 clear, 80x clouds.
     */
    public static int getWeatherImageId(String code, boolean isDay) {
        int weatherCode;
        try {
            weatherCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            // A code that is not a number falls back to the cloudy icon.
            return R.drawable.weather_cloudy;
        }
        // Integer division picks the family: 511 / 100 = 5 gives rain, and 804 / 100 = 8 falls to
        // default. Negative, 1xx and 4xx codes also reach default and get cloudy.
        switch (weatherCode / 100) {
            case 2:
                return R.drawable.weather_thunder;
            case 3:
            case 5:
                return R.drawable.weather_rain;
            case 6:
                return R.drawable.weather_snow;
            case 7:
                return R.drawable.weather_fog;
            default:
                // Among the 8xx codes only 800 gets the clear icon, split by day or night; 801 and
                // higher get cloudy.
                if (weatherCode == 800) {
                    return isDay ? R.drawable.weather_clear_day : R.drawable.weather_clear_night;
                }
                return R.drawable.weather_cloudy;
        }
    }
}
