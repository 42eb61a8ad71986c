/*
 * Checks what the widget shows after the UPDATEVIEW_INCOMMON broadcast, which redraw() sends to
 * the app's own package before letting the work run. Each test places widgets, writes place,
 * weather, time format, holiday, battery, alarm and event values through Preferences, redraws, and
 * reads each view's text by id. Together the tests cover unit conversion, the no-weather fallback,
 * data kept per widget, views held back while the screen is off, and where taps on the widget
 * lead.
 */
package com.dorroto.multifunctionwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.dorroto.multifunctionwidget.common.Preferences;
import com.dorroto.multifunctionwidget.common.R;
import com.dorroto.multifunctionwidget.common.ScreenStatService;
import com.dorroto.multifunctionwidget.utils.Constants;
import com.dorroto.multifunctionwidget.utils.SettingCalendarAndClockAppListActivity;
import com.dorroto.multifunctionwidget.utils.TimeTikerReceiverService;
import com.dorroto.multifunctionwidget.utils.UpdateweatherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WidgetTest extends HostTestSupport {

    private void redraw() {
        // setPackage makes the broadcast explicit, so only this app's receivers get it, and idle()
        // lets delivery finish before any view is read.
        app.sendBroadcast(new Intent(Constants.UPDATEVIEW_INCOMMON).setPackage(app.getPackageName()));
        idle();
    }

    @Test
    public void updateBroadcastPutsStoredDataOnTheWidget() {
        int id = placeWidget();
        // Placing a widget starts TimeTikerReceiverService.
        assertEquals(TimeTikerReceiverService.class.getName(),
                host.getNextStartedService().getComponent().getClassName());
        setPlace(id, "Paris", 48.8566, 2.3522, PARIS_WEATHER);
        Preferences.setSetTimeStat(app, id, true);
        Preferences.set24FormatStat(app, true, id);
        Preferences.setHolidayString(app, "Christmas Day");
        Preferences.setBatteryLevel(app, 87);
        Calendar alarm = Calendar.getInstance();
        // The fixed alarm falls on a Thursday at 07:05, so the alarm line reads "Thu 07:05" and
        // the event line puts month/day and time before the title.
        alarm.set(2026, Calendar.DECEMBER, 17, 7, 5);
        Preferences.setNextAlarm(app, alarm.getTimeInMillis());
        Preferences.setEvent(app, "Dentist", alarm.getTimeInMillis());
        // Set before the redraw and checked after it, so the update must leave the calling thread
        // at normal priority.
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        redraw();
        assertEquals(Thread.NORM_PRIORITY, Thread.currentThread().getPriority());

        // Time and date come from the current clock, so the expected strings are formatted when
        // the assertion runs.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), widgetText(id, R.id.widget_time));
        assertEquals(new SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(new Date()), widgetText(id, R.id.widget_date));
        assertEquals("Christmas Day", widgetText(id, R.id.widget_holiday));
        assertEquals("Thu 07:05", widgetText(id, R.id.widget_alarm));
        assertEquals("87%", widgetText(id, R.id.widget_battery));
        assertEquals("12/17 07:05 Dentist", widgetText(id, R.id.widget_event));
        assertEquals("Paris", widgetText(id, R.id.widget_address));
        assertEquals("20°C", widgetText(id, R.id.widget_weather_temp));
        assertEquals("Clear 36 km/h", widgetText(id, R.id.widget_weather_desc));
        assertEquals("20°/10°", widgetText(id, R.id.forecast1_temp));
        // Forecast lines show high/low, and a negative low keeps its sign.
        assertEquals("0°/-5°", widgetText(id, R.id.forecast2_temp));
        assertEquals("40°/30°", widgetText(id, R.id.forecast3_temp));
        assertEquals("Mon", widgetText(id, R.id.forecast1_dayname));
        assertEquals("Wed", widgetText(id, R.id.forecast3_dayname));
    }

    @Test
    public void unitsAndTimeFormatFollowTheWidgetsSettings() {
        int id = placeWidget();
        setPlace(id, "Paris", 48.8566, 2.3522, PARIS_WEATHER);
        Preferences.setCelsiusStat(app, id, false);
        // Wind unit 2 selects m/s.
        Preferences.setWindspeedUnit(app, id, 2);
        Preferences.setSetTimeStat(app, id, true);
        Preferences.set24FormatStat(app, false, id);
        redraw();
        // Converted from the stored Celsius: 20 × 9/5 + 32 = 68°F, and the 10° low gives 50°F; for
        // wind, 36 km/h ÷ 3.6 = 10 m/s.
        assertEquals("68°F", widgetText(id, R.id.widget_weather_temp));
        assertEquals("Clear 10 m/s", widgetText(id, R.id.widget_weather_desc));
        assertEquals("68°/50°", widgetText(id, R.id.forecast1_temp));
        // With the 24-hour format turned off, the time uses the h:mm a pattern.
        assertEquals(new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date()), widgetText(id, R.id.widget_time));
    }

    @Test
    public void withoutStoredWeatherTheWidgetAsksForAnUpdate() {
        int id = placeWidget();
        setPlace(id, "Paris", 48.8566, 2.3522, null);
        redraw();
        // Without stored weather the description says so, the forecasts stay empty, and the widget
        // flags that it needs an internet update.
        assertEquals(app.getString(R.string.widget_no_weather), widgetText(id, R.id.widget_weather_desc));
        assertEquals("", widgetText(id, R.id.forecast1_temp));
        assertTrue(Preferences.getNeedInternetUpdateStat(app, id));
        // Weather JSON whose current object is empty is shown the same way as no weather.
        Preferences.setWeatherData(app, id, "Paris", "{\"current\":{}}");
        redraw();
        assertEquals(app.getString(R.string.widget_no_weather), widgetText(id, R.id.widget_weather_desc));
    }

    @Test
    public void twoWidgetsShowTheirOwnPlaces() {
        int paris = placeWidget();
        int tokyo = placeWidget();
        setPlace(paris, "Paris", 48.8566, 2.3522, PARIS_WEATHER);
        // Tokyo has no stored weather, so its temperature stays empty while Paris shows 20°C:
        // weather is read per widget and place.
        setPlace(tokyo, "Tokyo", 35.6762, 139.6503, null);
        redraw();
        assertEquals("Paris", widgetText(paris, R.id.widget_address));
        assertEquals("Tokyo", widgetText(tokyo, R.id.widget_address));
        assertEquals("20°C", widgetText(paris, R.id.widget_weather_temp));
        assertEquals("", widgetText(tokyo, R.id.widget_weather_temp));
    }

    @Test
    public void viewsWaitWhileTheScreenIsOff() {
        int id = placeWidget();
        setPlace(id, "Paris", 48.8566, 2.3522, null);
        // The service is created first so that it can observe the screen broadcasts that follow.
        Robolectric.buildService(ScreenStatService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        redraw();
        // While the screen is off the redraw is held back and the address keeps its default "no
        // data"; after screen-on the next redraw shows the stored place.
        assertEquals("no data", widgetText(id, R.id.widget_address));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        redraw();
        assertEquals("Paris", widgetText(id, R.id.widget_address));
    }

    @Test
    public void tapsOpenTheChooserAndRefreshTheWeather() {
        int id = placeWidget();
        // getViewFor gives the widget's inflated view, so clicks on it fire the pending intents
        // set on its views.
        android.view.View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        widget.findViewById(R.id.widget_time).performClick();
        Intent clock = host.getNextStartedActivity();
        assertEquals(SettingCalendarAndClockAppListActivity.class.getName(), clock.getComponent().getClassName());
        assertEquals(0, clock.getIntExtra("calendarorclock", -1));
        // Taps from the widget carry is_click_from_widget; the time opens the clock chooser (0),
        // the date opens the calendar chooser (1), and the weather area starts a refresh for this
        // widget.
        assertTrue(clock.getBooleanExtra("is_click_from_widget", false));
        widget.findViewById(R.id.widget_date).performClick();
        assertEquals(1, host.getNextStartedActivity().getIntExtra("calendarorclock", -1));
        widget.findViewById(R.id.widget_weather_layout).performClick();
        Intent refresh = host.getNextStartedActivity();
        assertEquals(UpdateweatherActivity.class.getName(), refresh.getComponent().getClassName());
        assertEquals(id, refresh.getIntExtra("appWidgetId", -1));
    }
}
