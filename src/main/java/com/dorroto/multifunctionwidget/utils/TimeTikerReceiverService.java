/*
 * Keeps a receiver for time-tick and screen on/off broadcasts registered while this service lives,
 * and schedules repeating alarms that start the service again. Only the first onStartCommand of an
 * instance registers the receiver and sets the alarms; the flag field makes later starts return at
 * once. ACTION_TIME_TICK reaches only receivers registered at run time, which is why a long-lived
 * service holds it.
 */
package com.dorroto.multifunctionwidget.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class TimeTikerReceiverService extends Service {
    /**
     * The application context registers the receiver, and the same context must unregister it in
     * onDestroy.
     */
    Context context;
    int flag;
    AlarmManager am;
    ReceiverUtils receiver;

    /**
     * 60,000 ms is both the delay before the first alarm and the period of the one-minute alarm.
     */
    private final long REPEAT_TIME = 60 * 1000;

    @Override
    public void onCreate() {
        super.onCreate();
        flag = 0;
        context = getApplicationContext();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        flag++;
        // flag is clamped to 1, so repeated starts, such as those fired by the alarms below, never
        // register the receiver again or reset the alarms.
        if (flag > 1) {
            flag = 1;
            Log.d("devlog", "TIME TIKER RECEIVER SERVICE HAS STARTED ,WILL NOT START AGAIN !");
            return START_STICKY;
        } else {
            //注册时间和屏幕广播接收器
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            receiver = new ReceiverUtils();
            // Kept in a field so onDestroy can unregister it.
            context.registerReceiver(receiver, intentFilter);
            am = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Request codes from 500000 keep these PendingIntents apart from the one in
            // restartServiceInTime, which uses 0, and from each other, so that no alarm replaces
            // another.
            Intent i = new Intent(context, TimeTikerReceiverService.class);
            // Create a PendingIntent to start this Service
            PendingIntent pIntent = PendingIntent.getService(context, 500000, i, 0);
            // Setup periodic alarms restarting this service
            am.cancel(pIntent);
            // Sets a wakeup alarm every fifteen minutes plus non-waking alarms every one and two
            // minutes, all first firing a minute from now. Setting an alarm with an equal
            // PendingIntent replaces the earlier one, so these alarms do not stack.
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + REPEAT_TIME, AlarmManager.INTERVAL_FIFTEEN_MINUTES, pIntent);
            am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + REPEAT_TIME, REPEAT_TIME,
                    PendingIntent.getService(context, 500001, i, 0));
            am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + REPEAT_TIME, REPEAT_TIME * 2,
                    PendingIntent.getService(context, 500002, i, 0));
            return super.onStartCommand(intent, Service.START_STICKY, startId);
        }

    }


    public void restartServiceInTime(long dtime, Intent intent) {
        long currentTime = System.currentTimeMillis();
        if (intent != null) {
            // Sets a one-shot wakeup alarm that fires the given intent dtime ms from now; a null
            // intent schedules nothing.
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, currentTime + dtime, pendingIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        flag = 0;
        // The next instance registers its own receiver.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }



}
