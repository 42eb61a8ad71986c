/*
 * Reads the system's next alarm clock through AlarmManager and saves its trigger time in
 * Preferences, where Preferences.getNextAlarm reads it back.
 */
package com.dorroto.multifunctionwidget.ThirdFunctionUtils;

import android.app.AlarmManager;
import android.content.Context;

import com.dorroto.multifunctionwidget.common.Preferences;

public class AlarmUtils {

    private final Context context;

    public AlarmUtils(Context context) {
        this.context = context;
    }

    /**
     * Stores when the next alarm clock goes off, 0 when none is set.
     */
    public void setNextAlarm() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Only alarms scheduled as alarm clocks are reported here; the call returns null when none
        // is scheduled.
        AlarmManager.AlarmClockInfo next = alarmManager.getNextAlarmClock();
        Preferences.setNextAlarm(context, next == null ? 0 : next.getTriggerTime());
    }
}
