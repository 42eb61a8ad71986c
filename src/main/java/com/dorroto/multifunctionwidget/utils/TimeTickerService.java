/*
 * Runs one round of periodic widget upkeep per start and then stops itself. dealWithTimerTick
 * reads the current minute and the ids of every placed FullWidget, and returns early when there
 * are none. Otherwise the minute decides which jobs run: restart broadcasts, address lookups,
 * battery service start, per-widget data refreshes governed by each widget's stored update
 * interval, a screen-on refresh broadcast, and at the top of the hour a once-per-day report. The
 * widget id array reaches the address-lookup thread through the widgetid field.
 */
package com.dorroto.multifunctionwidget.utils;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.format.Time;
import android.util.Log;

import com.dorroto.multifunctionwidget.ThirdFunctionUtils.AlarmUtils;
import com.dorroto.multifunctionwidget.ThirdFunctionUtils.BatteryService;
import com.dorroto.multifunctionwidget.ThirdFunctionUtils.EventUtils;
import com.dorroto.multifunctionwidget.common.FullWidget;
import com.dorroto.multifunctionwidget.common.GetAddressService;
import com.dorroto.multifunctionwidget.common.Preferences;
import com.dorroto.multifunctionwidget.common.R;
import com.dorroto.multifunctionwidget.common.ScreenStatService;
import com.dorroto.multifunctionwidget.dateAndDB.DateUtil;

import java.util.Calendar;

public class TimeTickerService extends Service {
    Context context;
    PowerManager powerManager;
    int[] widgetid;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The work runs on the main thread before stopSelf, so each start handles one tick.
        dealWithTimerTick();
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    void dealWithTimerTick() {
        // Starts ScreenStatService again if it is not running, so every tick revives it.
        if (!ScreenStatService.isServiceWork(context, ScreenStatService.class.getName())) {
            context.startService(new Intent(context, ScreenStatService.class));
        }
        int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
        int[] fullWidgetIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, FullWidget.class));
        // With no placed FullWidget nothing below runs, not even the battery or report steps.
        if (fullWidgetIds != null && fullWidgetIds.length != 0) {
            widgetid = fullWidgetIds;
        } else {
            return;
        }
        boolean isScreenOn = powerManager.isScreenOn();
        int num = Preferences.get0to5random(context, widgetid[0]);
        // Broadcasts restartAllWidgets on minutes that are multiples of num; with num 3 that is
        // minutes 0, 3, 6 and so on up to 57. FLAG_INCLUDE_STOPPED_PACKAGES lets it reach
        // receivers in stopped apps.
        if (currentMinute % num == 0) {
            Intent intent = new Intent("restartAllWidgets").setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent);
        }
        // The address lookup uses num+5, so with num 3 it runs at minutes 0, 8, 16 and so on up to
        // 56. Its loop runs on a separate thread, off the main thread.
        if (currentMinute % (num+5) == 0 && widgetid.length > 0) {
            new Thread(null, new Runnable() {
                @Override
                public void run() {
                    for (int id : widgetid) {
                        boolean autoGetAddress = Preferences.getAutoAddressStat(context, id);
                        // A widget whose shown address is still "no data" has auto address
                        // switched on and saved, so the lookup starts for it now and on later
                        // ticks.
                        if (Preferences.getShownAddress(context, id).equals("no data")) {
                            autoGetAddress = true;
                            Preferences.setAutoAddressStat(context, true, id);
                        }
                        if (autoGetAddress) {
                            context.startService(new Intent(context, GetAddressService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
                        }
                    }
                }
            }, "UpdateWeatherData").start();
        }
        //battery
        if (context.getResources().getBoolean(R.bool.isContainBattery)) {
            // Gated by a resource flag, so builds without a battery feature skip it.
            startService(new Intent(TimeTickerService.this, BatteryService.class));
        }

        //数据更新
        for (int id : widgetid) {
            // Each widget keeps its own interval code, and dealwithUpdateInterval decides from it
            // whether that widget's data is due.
            int updateInterval = Preferences.getUpdateInterval(context, id);
            dealwithUpdateInterval(currentMinute, updateInterval, id);
        }
        // isScreenOn was read before the jobs above ran. setPackage limits the refresh broadcast
        // to receivers in this app.
        if (isScreenOn) {
            Log.d("devlog", "SEND BROADCAST IN TIMETICK ,SCREEN ON.");
            Intent i = new Intent("refreshwidgetfortime");
            i.setPackage(context.getPackageName());
            sendBroadcast(i);
        }
        if (currentMinute == 0) {
            long lastGASendTime = Preferences.getLastTimeForGAOverAll(context);
            // Runs only at minute 0, and only if more than 86,400,000 ms (24 hours) have passed
            // since the last send; the product fits in an int.
            if (System.currentTimeMillis() - lastGASendTime > 24 * 60 * 60 * 1000) {
                String addressString = "";
                for (int id : widgetid) {
                    // Each widget appends /state/country/city, so two widgets give a string of six
                    // segments.
                    addressString +=
                            "/" + Preferences.getLocatedState(context, id)
                                    + "/" + Preferences.getLocatedCountry(context, id)
                                    + "/" + Preferences.getLocatedCity(context, id);
                }
                new GA(context).sendEvent("OVER ALL",
                        context.getPackageName(), "ADDREDD INFO:" + addressString, (long) widgetid.length);
                // The time is stored after sending, so the next report waits another full day.
                Preferences.setLastTimeForGAOverAll(context, System.currentTimeMillis());
            }
        }
    }


    /**
     * Maps interval codes 0 to 5 to 30 min, 60 min, 3 h, 6 h, 12 h and 24 h in milliseconds; any
     * other code refreshes nothing.
     */
    private void dealwithUpdateInterval(int currentMinute, int updateInterval, int appwidgetID) {
        long time = System.currentTimeMillis();
        switch (updateInterval) {
            case 0: //30MIN
                updateDataByTime(time, 1800000L, appwidgetID);
                break;
            case 1: //60MIN
                // Only widgets on the 60-minute code trigger the alarm and event refresh, once per
                // such widget at minute 0.
                if (currentMinute == 0) {
                    if (context.getResources().getBoolean(R.bool.isContainAlarm)) {
                        new AlarmUtils(context).setNextAlarm();
                    }
                    if (context.getResources().getBoolean(R.bool.isContainEvents)) {
                        new EventUtils(context).setEvent();
                    }
                }
                updateDataByTime(time, 3600000L, appwidgetID);
                break;

            case 2: //3H
                updateDataByTime(time, 10800000L, appwidgetID);
                break;

            case 3: //6H
                updateDataByTime(time, 21600000L, appwidgetID);
                break;

            case 4: //半天
                updateDataByTime(time, 43200000L, appwidgetID);
                break;
            case 5: //一天
                updateDataByTime(time, 86400000L, appwidgetID);
                break;
        }
    }


    private void updateDataByTime(long currentTime, long interval, int id) {
        // The last update time is looked up per widget and per shown address, so a new address has
        // its own timestamp.
        long updateTime = Preferences.getUpdateTime(context, id, Preferences.getShownAddress(context, id));
        // Math.abs also counts a stored time in the future, as after the clock is set back, as
        // elapsed. With a 3 h interval, a last update at 10:00 and now 13:05, the gap of 3 h 5 min
        // triggers a refresh.
        if (Math.abs(currentTime - updateTime) >= interval) {
            updateDataByBroadcast(context, id);
        }
    }


    /**
     * Static, so it needs no service instance; it saves today's holiday string into Preferences.
     */
    public static void refreshHoliday(Context context) {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        // Time.month counts from 0, so January becomes 1 here; weekDay is passed as is, with 0 for
        // Sunday.
        int month = time.month + 1;
        int day = time.monthDay;
        int weekDay = time.weekDay;
        DateUtil du = new DateUtil(context, year, month, day, weekDay);
        String holiday = du.getHolidayStr();
        Preferences.setHolidayString(context, holiday);
    }


    private void updateDataByBroadcast(Context context, int id) {
        if (context.getResources().getBoolean(R.bool.isContainLunerAndHoliday)) {
            refreshHoliday(context);
        }
        // Starts the weather fetch for this widget through TaskUtils; no broadcast is sent here.
        TaskUtils.updateWeatherInternetDataInThread(context, id);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
