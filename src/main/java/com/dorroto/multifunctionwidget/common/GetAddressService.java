/*
 * Resolves a widget's place off the main thread: each start command spawns a worker that reads the
 * widget id, checks the widget's auto-location setting, takes the freshest last known location
 * across all providers and reverse-geocodes it to one address. Coordinates and place names are
 * written to Preferences before the weather refresh starts, and the service stops per start id
 * once the worker ends.
 */
package com.dorroto.multifunctionwidget.common;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.dorroto.multifunctionwidget.utils.TaskUtils;

import java.util.List;
import java.util.Locale;

/**
 * Locates a widget that is on auto location: the device's last known location and its place
 * names are stored for the widget, then its weather is updated. With no location or no place
 * names, what is stored stays.
 */
public class GetAddressService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or missing extra gives widget id 0, whose preference keys are then used.
        final int widgetID = intent == null ? 0 : intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        // Geocoder.getFromLocation blocks on I/O, hence the separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The finally stops this start request even when locating returns early or throws.
                try {
                    locate(widgetID);
                } finally {
                    stopSelf(startId);
                }
            }
        }, "GetAddress").start();
        return START_NOT_STICKY;
    }

    private void locate(int widgetID) {
        Context context = getApplicationContext();
        // The setting defaults to on, so only widgets explicitly switched off are skipped here.
        if (!Preferences.getAutoAddressStat(context, widgetID)) {
            return;
        }
        Location location = lastKnownLocation();
        if (location == null) {
            return;
        }
        Address address;
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // A null or empty result means no address matched; both leave the stored values as
            // they are.
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            address = addresses.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Falls back to the admin area when the address has no locality; if both are null, null is
        // stored as city and shown address.
        String city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
        Preferences.setLocatedCityLat(context, location.getLatitude(), widgetID);
        Preferences.setLocatedCityLon(context, location.getLongitude(), widgetID);
        Preferences.setLocatedCity(context, city, widgetID);
        Preferences.setLocatedState(context, address.getAdminArea(), widgetID);
        Preferences.setLocatedCountry(context, address.getCountryName(), widgetID);
        Preferences.setShownAddress(context, city, widgetID);
        // Runs last, after every place field has been written.
        TaskUtils.updateWeatherInternetDataInThread(context, widgetID);
    }

    /**
     * The newest last known location of any provider, null when none is known or allowed.
     */
    private Location lastKnownLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : locationManager.getAllProviders()) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // Compares fix timestamps, so the most recent fix wins regardless of which
                // provider made it.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return newest;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
