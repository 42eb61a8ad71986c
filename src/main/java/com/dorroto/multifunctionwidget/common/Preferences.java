/*
 * Wraps the default SharedPreferences in typed static getters and setters, each reading or writing
 * one key built from a constant prefix, plus the widget id for per-widget keys and also the
 * address for weather keys. Every setter calls commit, which writes to disk synchronously, so it
 * blocks the calling thread briefly and the value is visible to any later read. Getters return a
 * fixed default when a key is absent, such as NO_DATA for place names, NaN for coordinates and -1
 * for the battery level. Two getters derive their value: the 24-hour format falls back to the
 * system setting, and the divisor is drawn on first read.
 */
package com.dorroto.multifunctionwidget.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import com.dorroto.multifunctionwidget.utils.SettingCalendarAndClockAppListActivity;

import java.util.Random;

/**
 * Every stored setting and datum of the app, in the default SharedPreferences. Keys that belong to
 * one widget end with its id, so each widget keeps its own settings.
 */
public class Preferences {

    private static final String FIRST_START = "first_start";
    private static final String UPDATE_TIME = "update_time_";
    private static final String WEATHER_DATA = "weather_data_";
    private static final String SHOWN_ADDRESS = "shown_address_";
    private static final String AUTO_ADDRESS = "auto_address_";
    private static final String CELSIUS = "celsius_";
    private static final String SET_TIME = "set_time_";
    private static final String FORMAT_24 = "format_24_";
    private static final String UPDATE_INTERVAL = "update_interval_";
    private static final String WINDSPEED_UNIT = "windspeed_unit_";
    private static final String LOCATED_LAT = "located_lat_";
    private static final String LOCATED_LON = "located_lon_";
    private static final String LOCATED_CITY = "located_city_";
    private static final String LOCATED_STATE = "located_state_";
    private static final String LOCATED_COUNTRY = "located_country_";
    private static final String NEED_INTERNET_UPDATE = "need_internet_update_";
    private static final String RANDOM_DIVISOR = "random_divisor_";
    private static final String CAR_LIMIT = "car_limit_";
    private static final String LAUNCHER_ON = "launcher_on";
    private static final String LAST_TIME_GA_OVERALL = "last_time_ga_overall";
    private static final String HOLIDAY = "holiday";
    private static final String BATTERY_LEVEL = "battery_level";
    private static final String NEXT_ALARM = "next_alarm";
    private static final String EVENT_TITLE = "event_title";
    private static final String EVENT_TIME = "event_time";

    public static final String NO_DATA = "no data";

    /**
     * Looked up on every call; the framework caches the SharedPreferences instance per file, so
     * repeated lookups are cheap and all callers share one in-memory copy.
     */
    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getFirstStart(Context context) {
        // Defaults to true, so a fresh install reads as a first start until setFirstStart(false)
        // is committed.
        return sp(context).getBoolean(FIRST_START, true);
    }

    public static void setFirstStart(Context context, boolean firstStart) {
        sp(context).edit().putBoolean(FIRST_START, firstStart).commit();
    }

    /**
     * Time of the last weather update of this widget for this address, 0 when there was none.
     */
    public static long getUpdateTime(Context context, int id, String address) {
        // The key joins prefix, id and address, e.g. widget 7 at "Paris" gives
        // "update_time_7_Paris", so a newly shown address starts with no update time and 0 is
        // returned.
        return sp(context).getLong(UPDATE_TIME + id + "_" + address, 0);
    }

    public static void setUpdateTime(Context context, int id, String address, long time) {
        sp(context).edit().putLong(UPDATE_TIME + id + "_" + address, time).commit();
    }

    /**
     * The forecast fetched for this widget and address, as the weather endpoint sent it; null
     * when none is stored.
     */
    public static String getWeatherData(Context context, int id, String address) {
        // Null rather than NO_DATA, so BestWeatherManager can tell a missing forecast apart and
        // return null.
        return sp(context).getString(WEATHER_DATA + id + "_" + address, null);
    }

    public static void setWeatherData(Context context, int id, String address, String data) {
        sp(context).edit().putString(WEATHER_DATA + id + "_" + address, data).commit();
    }

    public static String getShownAddress(Context context, int id) {
        // NO_DATA until a place is stored; GetAddressService writes the located city here.
        return sp(context).getString(SHOWN_ADDRESS + id, NO_DATA);
    }

    public static void setShownAddress(Context context, String address, int id) {
        sp(context).edit().putString(SHOWN_ADDRESS + id, address).commit();
    }

    public static boolean getAutoAddressStat(Context context, int id) {
        // Auto location is on for a widget that has never been set.
        return sp(context).getBoolean(AUTO_ADDRESS + id, true);
    }

    public static void setAutoAddressStat(Context context, boolean auto, int id) {
        sp(context).edit().putBoolean(AUTO_ADDRESS + id, auto).commit();
    }

    public static boolean getCelsiusStat(Context context, int id) {
        // Celsius is the default unit.
        return sp(context).getBoolean(CELSIUS + id, true);
    }

    public static void setCelsiusStat(Context context, int id, boolean celsius) {
        sp(context).edit().putBoolean(CELSIUS + id, celsius).commit();
    }

    /**
     * Records whether the time format of this widget was chosen by the user.
     */
    public static void setSetTimeStat(Context context, int id, boolean set) {
        sp(context).edit().putBoolean(SET_TIME + id, set).commit();
    }

    /**
     * The system's 24-hour setting until the user chose a format for this widget, then that
     * choice.
     */
    public static boolean get24FormatStat(Context context, int id) {
        SharedPreferences sp = sp(context);
        // SET_TIME defaults to false, so until setSetTimeStat(..., true) the stored FORMAT_24
        // value is ignored and the system's setting is followed live, including later changes to
        // it.
        if (!sp.getBoolean(SET_TIME + id, false)) {
            return DateFormat.is24HourFormat(context);
        }
        return sp.getBoolean(FORMAT_24 + id, true);
    }

    public static void set24FormatStat(Context context, boolean format24, int id) {
        // Writing the format alone does not make it take effect; the SET_TIME flag must also be
        // true.
        sp(context).edit().putBoolean(FORMAT_24 + id, format24).commit();
    }

    /**
     * 0 to 5: 30 minutes, 1, 3, 6, 12 and 24 hours.
     */
    public static int getUpdateInterval(Context context, int id) {
        // Default 1 is one hour on the scale above.
        return sp(context).getInt(UPDATE_INTERVAL + id, 1);
    }

    public static void setUpdateInterval(Context context, int id, int interval) {
        sp(context).edit().putInt(UPDATE_INTERVAL + id, interval).commit();
    }

    /**
     * 0 to 4: km/h, mph, m/s, knots and ft/s.
     */
    public static int getWindspeedUnit(Context context, int id) {
        // Default 0 is km/h; BestWeatherManager indexes its unit and factor tables with this
        // value, so it must stay within 0 to 4.
        return sp(context).getInt(WINDSPEED_UNIT + id, 0);
    }

    public static void setWindspeedUnit(Context context, int id, int unit) {
        sp(context).edit().putInt(WINDSPEED_UNIT + id, unit).commit();
    }

    /**
     * NaN when no place was found for this widget yet.
     */
    public static double getLocatedCityLat(Context context, int id) {
        // Coordinates are kept as strings because SharedPreferences has no double type;
        // String.valueOf and parseDouble round-trip a double exactly, and the "NaN" default parses
        // to Double.NaN.
        return Double.parseDouble(sp(context).getString(LOCATED_LAT + id, "NaN"));
    }

    public static void setLocatedCityLat(Context context, double lat, int id) {
        sp(context).edit().putString(LOCATED_LAT + id, String.valueOf(lat)).commit();
    }

    public static double getLocatedCityLon(Context context, int id) {
        return Double.parseDouble(sp(context).getString(LOCATED_LON + id, "NaN"));
    }

    public static void setLocatedCityLon(Context context, double lon, int id) {
        sp(context).edit().putString(LOCATED_LON + id, String.valueOf(lon)).commit();
    }

    public static String getLocatedCity(Context context, int id) {
        return sp(context).getString(LOCATED_CITY + id, NO_DATA);
    }

    public static void setLocatedCity(Context context, String city, int id) {
        sp(context).edit().putString(LOCATED_CITY + id, city).commit();
    }

    public static String getLocatedState(Context context, int id) {
        return sp(context).getString(LOCATED_STATE + id, NO_DATA);
    }

    public static void setLocatedState(Context context, String state, int id) {
        sp(context).edit().putString(LOCATED_STATE + id, state).commit();
    }

    public static String getLocatedCountry(Context context, int id) {
        return sp(context).getString(LOCATED_COUNTRY + id, NO_DATA);
    }

    public static void setLocatedCountry(Context context, String country, int id) {
        sp(context).edit().putString(LOCATED_COUNTRY + id, country).commit();
    }

    /**
     * True while the screen is on, so the widgets are worth redrawing.
     */
    public static boolean getLauncherOnStat(Context context) {
        // Defaults to true, so until ScreenStatService records the screen state, widgets are
        // treated as visible.
        return sp(context).getBoolean(LAUNCHER_ON, true);
    }

    public static void setLauncherOnStat(Context context, boolean on) {
        sp(context).edit().putBoolean(LAUNCHER_ON, on).commit();
    }

    public static boolean getNeedInternetUpdateStat(Context context, int id) {
        // Defaults to false: no internet update counts as pending until one is flagged for the
        // widget.
        return sp(context).getBoolean(NEED_INTERNET_UPDATE + id, false);
    }

    public static void setNeedInternetUpdateStat(Context context, boolean need, int id) {
        sp(context).edit().putBoolean(NEED_INTERNET_UPDATE + id, need).commit();
    }

    /**
     * A divisor of the minute from 1 to 5, drawn once per widget and kept, so widgets spread
     * their work over different minutes.
     */
    public static int get0to5random(Context context, int id) {
        SharedPreferences sp = sp(context);
        // 0 can never be drawn, so it marks a divisor not drawn yet.
        int divisor = sp.getInt(RANDOM_DIVISOR + id, 0);
        if (divisor == 0) {
            // nextInt(5) yields 0 to 4, so the divisor is 1 to 5, e.g. a draw of 2 stores 3; it is
            // committed at once so every later read returns the same number.
            divisor = new Random().nextInt(5) + 1;
            sp.edit().putInt(RANDOM_DIVISOR + id, divisor).commit();
        }
        return divisor;
    }

    public static long getLastTimeForGAOverAll(Context context) {
        // 0 until a time is first stored.
        return sp(context).getLong(LAST_TIME_GA_OVERALL, 0);
    }

    public static void setLastTimeForGAOverAll(Context context, long time) {
        sp(context).edit().putLong(LAST_TIME_GA_OVERALL, time).commit();
    }

    public static String getHolidayString(Context context) {
        // Empty until a holiday is stored.
        return sp(context).getString(HOLIDAY, "");
    }

    public static void setHolidayString(Context context, String holiday) {
        sp(context).edit().putString(HOLIDAY, holiday).commit();
    }

    /**
     * Percent, or -1 when not known yet.
     */
    public static int getBatteryLevel(Context context) {
        return sp(context).getInt(BATTERY_LEVEL, -1);
    }

    public static void setBatteryLevel(Context context, int level) {
        sp(context).edit().putInt(BATTERY_LEVEL, level).commit();
    }

    /**
     * Trigger time of the next alarm clock in ms, 0 when none is set.
     */
    public static long getNextAlarm(Context context) {
        return sp(context).getLong(NEXT_ALARM, 0);
    }

    public static void setNextAlarm(Context context, long time) {
        sp(context).edit().putLong(NEXT_ALARM, time).commit();
    }

    /**
     * Title of the next calendar event, "" when there is none.
     */
    public static String getEventTitle(Context context) {
        return sp(context).getString(EVENT_TITLE, "");
    }

    public static long getEventTime(Context context) {
        return sp(context).getLong(EVENT_TIME, 0);
    }

    public static void setEvent(Context context, String title, long time) {
        // Title and time go in one edit and one commit, so readers never see a new title paired
        // with an old time.
        sp(context).edit().putString(EVENT_TITLE, title).putLong(EVENT_TIME, time).commit();
    }

    /**
     * Today's restricted plate tail numbers in this widget's city, "" when none.
     */
    public static String getCarLimitNum(Context context, int id) {
        // CarLimitedUtils.getTodayLimiteNum overwrites this each time it runs, storing "" for
        // cities and days without restrictions.
        return sp(context).getString(CAR_LIMIT + id, "");
    }

    public static void setCarLimitNum(Context context, int id, String numbers) {
        sp(context).edit().putString(CAR_LIMIT + id, numbers).commit();
    }

    public static void setTargetCalendar(Context context, boolean set) {
        // Delegates to SettingCalendarAndClockAppListActivity, so this flag is not stored under
        // any key of this class.
        SettingCalendarAndClockAppListActivity.setIsFirstSetTargetCalendar(context, set);
    }

    public static void setTargetClock(Context context, boolean set) {
        SettingCalendarAndClockAppListActivity.setIsFirstSetTargetClock(context, set);
    }

    /**
     * Stores the calendar the widget's date opens, and marks the calendar target as set.
     */
    public static void setCalendarPackageName(Context context, String packageName) {
        // The key constant belongs to SettingCalendarAndClockAppListActivity, so the package name
        // sits under that class's key in the shared preferences.
        sp(context).edit().putString(SettingCalendarAndClockAppListActivity.CALENDAR_PACKAGE_NAME,
                packageName).commit();
        // Marked only after the package name has been committed.
        setTargetCalendar(context, true);
    }

    /**
     * Stores the clock the widget's time opens, and marks the clock target as set.
     */
    public static void setClockPackageName(Context context, String packageName) {
        sp(context).edit().putString(SettingCalendarAndClockAppListActivity.CLOCK_PACKAGE_NAME,
                packageName).commit();
        // Same order as for the calendar: package first, then the flag.
        setTargetClock(context, true);
    }
}
