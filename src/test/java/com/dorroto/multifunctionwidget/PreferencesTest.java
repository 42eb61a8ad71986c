/*
 * Checks per-widget rules of Preferences: the time format follows the system's 12/24 setting until
 * a widget chooses one, the minute divisor stays fixed per widget, and the clock and calendar
 * package names written through Preferences are the ones the chooser activity reads back.
 */
package com.dorroto.multifunctionwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.dorroto.multifunctionwidget.common.Preferences;
import com.dorroto.multifunctionwidget.utils.SettingCalendarAndClockAppListActivity;

import org.junit.Test;

public class PreferencesTest extends HostTestSupport {

    @Test
    public void timeFormatFollowsTheSystemUntilChosen() {
        // Widget 3 has chosen nothing yet, so get24FormatStat follows Settings.System.TIME_12_24:
        // "24" gives true and "12" gives false.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        assertTrue(Preferences.get24FormatStat(app, 3));
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        assertFalse(Preferences.get24FormatStat(app, 3));
        // setSetTimeStat marks the choice as made, and only then does the stored value win, and
        // only for widget 3; widget 4 still follows the system's "12".
        Preferences.setSetTimeStat(app, 3, true);
        Preferences.set24FormatStat(app, true, 3);
        assertTrue(Preferences.get24FormatStat(app, 3));
        assertFalse(Preferences.get24FormatStat(app, 4));
    }

    @Test
    public void minuteDivisorIsKeptPerWidgetAndNeverZero() {
        for (int id = 0; id < 50; id++) {
            // Read twice per id: the first read picks a value from 1 to 5 and keeps it, and the
            // second must return that same value.
            int divisor = Preferences.get0to5random(app, id);
            assertTrue(divisor >= 1 && divisor <= 5);
            assertEquals(divisor, Preferences.get0to5random(app, id));
        }
    }

    @Test
    public void storedTargetsAreReadByTheChooser() {
        Preferences.setTargetClock(app, false);
        assertFalse(SettingCalendarAndClockAppListActivity.isFirstSetTargetClock(app));
        // Storing a clock package name turns isFirstSetTargetClock back to true, after
        // setTargetClock(false) had made it false.
        Preferences.setClockPackageName(app, "com.example.clock");
        assertEquals("com.example.clock", SettingCalendarAndClockAppListActivity.getClockPackageName(app));
        assertTrue(SettingCalendarAndClockAppListActivity.isFirstSetTargetClock(app));
        Preferences.setCalendarPackageName(app, "com.example.calendar");
        assertEquals("com.example.calendar", SettingCalendarAndClockAppListActivity.getCalendarPackageName(app));
        assertTrue(SettingCalendarAndClockAppListActivity.isSettedTargetCalendar(app));
    }
}
