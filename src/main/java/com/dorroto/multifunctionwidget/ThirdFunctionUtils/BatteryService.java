/*
 * Samples the battery once per start command, saves it as a percentage in Preferences, then stops
 * that start request.
 */
package com.dorroto.multifunctionwidget.ThirdFunctionUtils;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

import com.dorroto.multifunctionwidget.common.Preferences;

/**
 * Stores the battery level from the last battery broadcast, then stops.
 */
public class BatteryService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its
        // last intent at once without subscribing, so nothing needs unregistering.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                // Integer percent, e.g. level 37 of scale 50 gives 3700 / 50 = 74; a missing level
                // (-1) or zero scale skips the write, so the old value stays.
                Preferences.setBatteryLevel(this, level * 100 / scale);
            }
        }
        // stopSelf(startId) stops only if no newer start request arrived, and START_NOT_STICKY
        // keeps the system from restarting it after a kill.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
