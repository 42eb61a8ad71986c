/*
 * A long-running service that records the screen state into Preferences: onCreate stores the
 * current state from PowerManager and registers a receiver for screen on and off, which updates
 * the flag on each change until onDestroy unregisters it. isServiceWork lets callers check by
 * class name whether a service is already running.
 */
package com.dorroto.multifunctionwidget.common;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;

/**
 * Keeps Preferences.getLauncherOnStat in step with the screen going off and on.
 */
public class ScreenStatService extends Service {

    /**
     * Screen on and off broadcasts reach only receivers registered at runtime, so this receiver
     * lives inside a running service rather than the manifest.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than SCREEN_ON, here SCREEN_OFF, stores false.
            Preferences.setLauncherOnStat(context, Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Seeds the flag before any broadcast arrives, since the receiver only sees changes.
        Preferences.setLauncherOnStat(this, powerManager.isScreenOn());
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, which re-runs
        // onCreate and re-registers the receiver.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregistering here keeps the receiver from outliving the service.
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    /**
     * Whether a service of the given class name is running.
     */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            // Matches the full class name, as returned by getName() on the service class.
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
