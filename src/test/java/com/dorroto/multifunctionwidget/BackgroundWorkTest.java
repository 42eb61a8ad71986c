/*
 * Robolectric tests that run the app's background services and receivers and check what ends up in
 * Preferences and on the widget views. Each test makes its own widgets with placeWidget and
 * setPlace, then starts work through Robolectric service controllers or broadcasts. Weather
 * fetching runs on its own thread, so tests wait with waitFor, or with a fixed sleep when nothing
 * is expected to change. Weather requests reach the servers that HostTestSupport starts before the
 * class, and the nested Calendar provider answers the event query.
 */
package com.dorroto.multifunctionwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;

import com.dorroto.multifunctionwidget.ThirdFunctionUtils.AlarmUtils;
import com.dorroto.multifunctionwidget.ThirdFunctionUtils.EventUtils;
import com.dorroto.multifunctionwidget.common.GetAddressService;
import com.dorroto.multifunctionwidget.common.Preferences;
import com.dorroto.multifunctionwidget.common.R;
import com.dorroto.multifunctionwidget.dateAndDB.DateUtil;
import com.dorroto.multifunctionwidget.utils.TaskUtils;
import com.dorroto.multifunctionwidget.utils.TimeTickerService;
import com.dorroto.multifunctionwidget.utils.TimeTikerReceiverService;

import host.DeviceGeocoder;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class BackgroundWorkTest extends HostTestSupport {

    /**
     * The network provider is enabled with a last known position, and the geocoder gets one
     * address with locality, admin area and country. Locating can then fill in the city, state and
     * country.
     */
    private void giveDeviceLocation() {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(48.8566);
        location.setLongitude(2.3522);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        Address address = new Address(Locale.US);
        address.setLocality("Paris");
        address.setAdminArea("Île-de-France");
        address.setCountryName("France");
        DeviceGeocoder.setAddresses(Collections.singletonList(address));
    }

    @Test
    public void timeTickRunsTheTickService() {
        placeWidget();
        // Running the services the new widget started puts the tick receiver in place before the
        // broadcast is sent.
        runStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals(TimeTickerService.class.getName(), host.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tickReceiverIsRegisteredOncePerServiceAndKeepsEachAlarm() {
        ServiceController<TimeTikerReceiverService> first =
                Robolectric.buildService(TimeTikerReceiverService.class).create().startCommand(0, 1);
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // The first start schedules three alarms. One of them is an RTC_WAKEUP alarm repeating
        // every 15 minutes (15 * 60000 ms).
        assertEquals(3, alarms.size());
        assertTrue(alarms.stream().anyMatch(alarm -> alarm.getType() == AlarmManager.RTC_WAKEUP
                && alarm.getIntervalMs() == 15 * 60000L));
        first.destroy();
        // A second service is started after the first is destroyed, so the tick must start
        // TimeTickerService exactly once. A second queued start would mean two receivers were
        // registered.
        Robolectric.buildService(TimeTikerReceiverService.class).create().startCommand(0, 2);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals(TimeTickerService.class.getName(), host.getNextStartedService().getComponent().getClassName());
        assertNull(host.getNextStartedService());
    }

    @Test
    public void autoLocatedWidgetGetsItsCityAndWeather() throws Exception {
        final int id = placeWidget();
        giveDeviceLocation();
        Robolectric.buildService(GetAddressService.class, new Intent().putExtra("appWidgetId", id))
                .create().startCommand(0, 1);
        // The temperature text appears only after locating has finished and the fetched weather
        // has been drawn, so this one wait covers both steps.
        waitFor(() -> widgetText(id, R.id.widget_weather_temp).equals("21°C"));
        assertEquals("Paris", Preferences.getLocatedCity(app, id));
        assertEquals("Île-de-France", Preferences.getLocatedState(app, id));
        assertEquals("France", Preferences.getLocatedCountry(app, id));
        assertEquals("Paris", widgetText(id, R.id.widget_address));
        // The update time is stored under the located city, the same key as the shown address.
        assertTrue(Preferences.getUpdateTime(app, id, "Paris") != 0);
    }

    @Test
    public void locatingLeavesManualPlacesAndMissingLocationsAlone() throws Exception {
        int manual = placeWidget();
        int unlocated = placeWidget();
        // The first widget is on a manual place. The second has no place and, at this point, no
        // device location.
        setPlace(manual, "Tokyo", 35.6762, 139.6503, null);
        final GetAddressService unlocatedService = Robolectric.buildService(GetAddressService.class,
                new Intent().putExtra("appWidgetId", unlocated)).create().startCommand(0, 1).get();
        // With no location the service stops itself and stores nothing, so the shown address keeps
        // its default "no data".
        waitFor(() -> shadowOf(unlocatedService).isStoppedBySelf());
        giveDeviceLocation();
        Robolectric.buildService(GetAddressService.class, new Intent().putExtra("appWidgetId", manual))
                .create().startCommand(0, 1);
        // A fixed sleep is used because nothing should change; there is no new state to wait for.
        Thread.sleep(1000);
        assertEquals("Tokyo", Preferences.getShownAddress(app, manual));
        assertEquals("no data", Preferences.getShownAddress(app, unlocated));
    }

    @Test
    public void tickFetchesOnlyWeatherOlderThanTheInterval() throws Exception {
        final int stale = placeWidget();
        int fresh = placeWidget();
        setPlace(stale, "Paris", 48.8566, 2.3522, PARIS_WEATHER);
        setPlace(fresh, "Tokyo", 35.6762, 139.6503, PARIS_WEATHER);
        // Two hours old, so the refresh interval must lie between zero and two hours for this test
        // to hold.
        final long old = System.currentTimeMillis() - 2 * 3600000L;
        Preferences.setUpdateTime(app, stale, "Paris", old);
        long now = System.currentTimeMillis();
        Preferences.setUpdateTime(app, fresh, "Tokyo", now);
        Robolectric.buildService(TimeTickerService.class).create().startCommand(0, 1);
        waitFor(() -> widgetText(stale, R.id.widget_weather_temp).equals("21°C"));
        assertTrue(Preferences.getUpdateTime(app, stale, "Paris") > old);
        // The fresh widget's time is unchanged to the millisecond, so it was not fetched again.
        assertEquals(now, Preferences.getUpdateTime(app, fresh, "Tokyo"));
    }

    @Test
    public void failedFetchKeepsTheOldWeather() throws Exception {
        int id = placeWidget();
        // The request for these coordinates gives no forecast with a daily array. TaskUtils
        // therefore returns before it stores anything.
        setPlace(id, "Nowhere", 0.5, -150.0, PARIS_WEATHER);
        TaskUtils.updateWeatherInternetDataInThread(app, id);
        Thread.sleep(1000);
        assertEquals(PARIS_WEATHER, Preferences.getWeatherData(app, id, "Nowhere"));
        // The update time stays 0 because setPlace never stores one and the failed fetch adds
        // none.
        assertEquals(0, Preferences.getUpdateTime(app, id, "Nowhere"));
    }

    @Test
    public void batteryAlarmAndEventAreGathered() {
        // A level of 45 on a scale of 50 is stored as 45 * 100 / 50 = 90 percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        runStartedServices();
        Robolectric.buildService(com.dorroto.multifunctionwidget.ThirdFunctionUtils.BatteryService.class)
                .create().startCommand(0, 1);
        assertEquals(90, Preferences.getBatteryLevel(app));

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        long alarmTime = System.currentTimeMillis() + 3600000L;
        // The alarm clock is set one hour ahead. setNextAlarm must store exactly this trigger
        // time.
        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmTime, null),
                PendingIntent.getBroadcast(app, 0, new Intent("alarm"), 0));
        new AlarmUtils(app).setNextAlarm();
        assertEquals(alarmTime, Preferences.getNextAlarm(app));

        // The nested provider is registered under the calendar authority that EventUtils queries.
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        new EventUtils(app).setEvent();
        assertEquals("Dentist", Preferences.getEventTitle(app));
        assertEquals(Calendar.BEGIN, Preferences.getEventTime(app));
        assertTrue(Calendar.query.contains("/instances/when/"));
    }

    @Test
    public void dailyEventGoesOutOnceADay() throws Exception {
        placeWidget();
        TimeZone deviceZone = TimeZone.getDefault();
        try {
            // Waiting while the second is above 55 keeps both starts below within one minute.
            while (java.util.Calendar.getInstance().get(java.util.Calendar.SECOND) > 55) {
                Thread.sleep(1000);
            }
            int minute = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(java.util.Calendar.MINUTE);
            // The zone is GMT minus the current UTC minute, so the local minute reads 0. For
            // example, at 14:37 UTC, GMT-00:37 gives 14:00 local.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT-00:%02d", minute)));
            Robolectric.buildService(TimeTickerService.class).create().startCommand(0, 1);
            // Two ticks in the same minute must still send only one "OVER ALL" hit.
            Robolectric.buildService(TimeTickerService.class).create().startCommand(0, 1);
        } finally {
            // The device zone is restored even on failure, so later tests see the normal time.
            TimeZone.setDefault(deviceZone);
        }
        int sent = 0;
        for (Map<String, String> hit : GoogleAnalytics.getInstance(app)
                .newTracker(app.getString(R.string.ga_trackingId_widget)).getSentHits()) {
            sent += "OVER ALL".equals(hit.get("category")) ? 1 : 0;
        }
        assertEquals(1, sent);
        assertTrue(Preferences.getLastTimeForGAOverAll(app) != 0);
    }

    @Test
    public void holidaysByFixedDateAndNthWeekday() {
        // These cover a holiday on a fixed date, one on an nth weekday of its month, and a day one
        // week earlier that has none.
        assertEquals("Christmas Day", new DateUtil(app, 2026, 12, 25, 5).getHolidayStr());
        assertEquals("Thanksgiving Day", new DateUtil(app, 2026, 11, 26, 4).getHolidayStr());
        assertEquals("", new DateUtil(app, 2026, 11, 19, 4).getHolidayStr());
    }

    /**
     * The calendar's next instances, as the device's calendar provider answers.
     */
    public static class Calendar extends ContentProvider {
        /**
         * BEGIN is fixed when the class loads, two hours ahead, so the stored event time can be
         * compared exactly.
         */
        static final long BEGIN = System.currentTimeMillis() + 7200000L;
        /**
         * Holds the last queried URI so the test can check that instances were searched by time.
         */
        static String query;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            query = uri.toString();
            MatrixCursor cursor = new MatrixCursor(projection);
            // A row is returned only while the searched range starts at or before BEGIN, so a
            // search beginning after the event finds nothing.
            if (Long.parseLong(selectionArgs[0]) <= BEGIN) {
                // Values fill columns in projection order, so this assumes EventUtils asks for the
                // title first and the begin time second.
                cursor.addRow(new Object[]{"Dentist", BEGIN});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
