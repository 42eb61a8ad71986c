package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorroto.multifunctionwidget.common.FullWidget;
import com.dorroto.multifunctionwidget.common.MainActivity;
import com.dorroto.multifunctionwidget.common.Preferences;
import com.dorroto.multifunctionwidget.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;
import java.util.Locale;

import stubserver.StubServers;

/**
 * Stand-in for the device and its launcher, with Robolectric as the host: places one widget, gives
 * the device a location and its place names, launches MainActivity, runs what the app starts,
 * delivers a TIME_TICK and prints what the widget then shows. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHost {

    @Test
    public void run() throws Exception {
        StubServers.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication device = shadowOf(app);
        // Permissions are granted here directly, with no prompt, whereas a device asks the user to
        // grant location and calendar access at run time.
        device.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALENDAR);
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(FullWidget.class, R.layout.full);

        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(48.8566);
        location.setLongitude(2.3522);
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        Address address = new Address(Locale.getDefault());
        address.setLocality("Paris");
        address.setAdminArea("Île-de-France");
        address.setCountryName("France");
        DeviceGeocoder.setAddresses(Collections.singletonList(address));

        Robolectric.buildActivity(MainActivity.class).setup();
        runStarted(device);
        for (int i = 0; i < 100 && Preferences.getUpdateTime(app, widgetId, Preferences.getShownAddress(app, widgetId)) == 0; i++) {
            Thread.sleep(100);
            runStarted(device);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        runStarted(device);

        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        int[] shown = {R.id.widget_address, R.id.widget_time, R.id.widget_date, R.id.widget_weather_temp,
                R.id.widget_weather_desc, R.id.forecast1_dayname, R.id.forecast1_temp, R.id.forecast2_dayname,
                R.id.forecast2_temp, R.id.forecast3_dayname, R.id.forecast3_temp};
        for (int id : shown) {
            System.out.println(app.getResources().getResourceEntryName(id) + ": "
                    + ((TextView) widget.findViewById(id)).getText());
        }
    }

    /**
     * Runs the main looper, then each service the app started, until nothing more is started.
     */
    public static void runStarted(ShadowApplication device) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent = device.getNextStartedService(); intent != null; intent = device.getNextStartedService()) {
            try {
                // Each started service is built fresh and receives a single start with flags 0 and
                // start id 1, whereas a device keeps a running service alive and numbers its
                // repeated starts.
                Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class), intent)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
