/*
 * Base class for the Robolectric tests. Before the class, StubServers starts the HTTP servers that
 * the app's requests reach. Before each test it takes the application and its shadow, grants
 * location and calendar permissions, and resets the native ad and geocoder static state, so that
 * one test's setup does not leak into the next. Helpers place widgets, set a manual place, read a
 * widget's drawn text, and run the main looper while background threads finish.
 */
package com.dorroto.multifunctionwidget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorroto.multifunctionwidget.common.FullWidget;
import com.dorroto.multifunctionwidget.common.Preferences;
import com.dorroto.multifunctionwidget.common.R;
import com.dorroto.sdk.amberinterstitialad.AmberNativeToInterstitial.AmberNativeAd;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.Callable;

import host.DeviceGeocoder;
import host.DeviceHost;
import stubserver.StubServers;

/**
 * The host's part shared by the tests: the server stand-in, widgets, the looper and started
 * services.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestSupport {

    /**
     * Forecast JSON with a current block and a three-entry daily array. TaskUtils accepts only
     * bodies that contain "daily".
     */
    public static final String PARIS_WEATHER = "{\"current\":{\"code\":800,\"is_day\":true,\"temp_c\":20,"
            + "\"wind_kph\":36,\"text\":\"Clear\"},\"daily\":[{\"date\":\"2026-12-14\",\"code\":500,\"min_c\":10,"
            + "\"max_c\":20},{\"date\":\"2026-12-15\",\"code\":600,\"min_c\":-5,\"max_c\":0},"
            + "{\"date\":\"2026-12-16\",\"code\":211,\"min_c\":30,\"max_c\":40}]}";

    protected Application app;
    protected ShadowApplication host;

    @BeforeClass
    public static void startServers() {
        StubServers.start();
    }

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        host = shadowOf(app);
        host.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALENDAR);
        AmberNativeAd.reset();
        // An empty address list means locating finds no place unless a test supplies one.
        DeviceGeocoder.setAddresses(java.util.Collections.<android.location.Address>emptyList());
    }

    protected int placeWidget() {
        // createWidget runs FullWidget's update; idle then runs what that update posts to the main
        // looper.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(FullWidget.class, R.layout.full);
        idle();
        return id;
    }

    /**
     * A widget on manual location in a place, with or without stored weather.
     */
    protected void setPlace(int id, String name, double lat, double lon, String weather) {
        // Auto location is turned off so locating leaves the place alone. The coordinates are what
        // a weather fetch uses.
        Preferences.setAutoAddressStat(app, false, id);
        Preferences.setShownAddress(app, name, id);
        Preferences.setLocatedCity(app, name, id);
        Preferences.setLocatedCityLat(app, lat, id);
        Preferences.setLocatedCityLon(app, lon, id);
        if (weather != null) {
            // Weather is stored under the place name, the same key as the shown address.
            Preferences.setWeatherData(app, id, name, weather);
        }
    }

    protected String widgetText(int widgetId, int viewId) {
        // getViewFor returns the views last applied to the widget, so this reads what the latest
        // redraw set.
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        return ((TextView) widget.findViewById(viewId)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs each service the app started, as the device would, until none is left.
     */
    protected void runStartedServices() {
        DeviceHost.runStarted(host);
    }

    /**
     * Waits for work on the app's own threads, running the main looper meanwhile.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 50 ms, about 10 seconds. The looper runs each round because the
        // redraw broadcast sent after a fetch is delivered on it.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        // The condition is checked once more so a timeout fails the test. A final idle settles any
        // work that success started.
        assertTrue("timed out", condition.call());
        idle();
    }
}
