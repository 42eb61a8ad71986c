/*
 * Robolectric tests of SettingCalendarAndClockAppListActivity, the chooser behind the widget's
 * time and date taps. Before each test, installApps registers two clock apps, two calendar apps
 * and one plain app in the shadow package manager. open then starts the activity with the extras a
 * tap or a settings visit would carry. The lists fill on the app's own threads, so each test uses
 * waitFor before it checks labels, item clicks, stored package names and the activities started on
 * the host.
 */
package com.dorroto.multifunctionwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.provider.AlarmClock;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorroto.multifunctionwidget.common.Preferences;
import com.dorroto.multifunctionwidget.common.R;
import com.dorroto.multifunctionwidget.utils.AppInfo;
import com.dorroto.multifunctionwidget.utils.SettingCalendarAndClockAppListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

public class AppChooserTest extends HostTestSupport {

    /**
     * One shared instance is used so that both calendar apps register under the same action and
     * MIME type.
     */
    private static final Intent CALENDAR = new Intent(Intent.ACTION_EDIT).setType("vnd.android.cursor.item/event");

    /**
     * Each app is registered for the plain launcher query and for a launcher query limited to its
     * own package. PackageManager.getLaunchIntentForPackage makes that limited query, so both are
     * needed. When kind is given, the app also answers that clock or calendar intent.
     */
    private void install(String pkg, CharSequence label, Intent kind) {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Registering the PackageInfo lets a lookup by package name find the app, not only a query
        // by intent.
        packages.installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = pkg;
        resolve.activityInfo.name = pkg + ".Main";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        // The list shows this label; setting it directly avoids any resource lookup.
        resolve.nonLocalizedLabel = label;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addResolveInfoForIntent(launcher, resolve);
        packages.addResolveInfoForIntent(new Intent(launcher).setPackage(pkg), resolve);
        if (kind != null) {
            packages.addResolveInfoForIntent(kind, resolve);
        }
    }

    @Before
    public void installApps() {
        install("com.example.alphaclock", "Alpha Clock", new Intent(AlarmClock.ACTION_SET_ALARM));
        install("com.example.betaclock", "Beta Clock", new Intent(AlarmClock.ACTION_SET_ALARM));
        install("com.example.alphacal", "Alpha Calendar", CALENDAR);
        install("com.example.betacal", "Beta Calendar", CALENDAR);
        // The label is a styled SpannableString, not a plain String. The app has no kind, so it
        // may only appear in the other-apps list.
        SpannableString notes = new SpannableString("Notes");
        notes.setSpan(new StyleSpan(Typeface.BOLD), 0, notes.length(), 0);
        install("com.example.notes", notes, null);
    }

    private SettingCalendarAndClockAppListActivity open(int clockOrCalendar, boolean fromWidget) {
        // setup() runs create, start and resume, so the extras are read while the activity starts.
        // Here 0 opens the clock list and 1 the calendar list.
        return Robolectric.buildActivity(SettingCalendarAndClockAppListActivity.class, new Intent()
                .putExtra("calendarorclock", clockOrCalendar).putExtra("is_click_from_widget", fromWidget))
                .setup().get();
    }

    private static String label(ListAdapter adapter, int position) {
        return ((AppInfo) adapter.getItem(position)).getAppLabel();
    }

    @Test
    public void clockListShowsInstalledClocksThenTheRecommendedOne() throws Exception {
        SettingCalendarAndClockAppListActivity activity = open(0, false);
        final ListView mine = activity.findViewById(R.id.my_app_listView);
        final ListView others = activity.findViewById(R.id.other_app_listView);
        // The waits cover both lists: the two installed clocks plus one recommended entry, and a
        // non-empty other-apps list.
        waitFor(() -> mine.getAdapter().getCount() == 3 && others.getAdapter().getCount() > 0);
        assertEquals("Alpha Clock", label(mine.getAdapter(), 0));
        assertEquals("Beta Clock", label(mine.getAdapter(), 1));
        assertEquals("Amber Clock (Have a try)", label(mine.getAdapter(), 2));
        // Tapping the header opens the other-apps list, and visibility 0 is View.VISIBLE.
        activity.findViewById(R.id.other_app_layout).performClick();
        assertEquals(0, others.getVisibility());
        StringBuilder otherLabels = new StringBuilder();
        for (int i = 0; i < others.getAdapter().getCount(); i++) {
            otherLabels.append(label(others.getAdapter(), i)).append(';');
        }
        assertTrue(otherLabels.toString(), otherLabels.toString().contains("Notes;"));
        // No label containing "Clock" may appear here, so apps already in the first list, and the
        // recommended one, are kept out of the second.
        assertFalse(otherLabels.toString(), otherLabels.toString().contains("Clock"));
    }

    @Test
    public void pickingAnAppStoresAndStartsItAndTheRecommendedOneOpensTheStore() throws Exception {
        SettingCalendarAndClockAppListActivity activity = open(1, false);
        final ListView mine = activity.findViewById(R.id.my_app_listView);
        waitFor(() -> mine.getAdapter().getCount() == 3);
        // Position 1 is Beta Calendar. Picking it stores its package, starts it and finishes the
        // chooser.
        shadowOf(mine).performItemClick(1);
        assertEquals("com.example.betacal", SettingCalendarAndClockAppListActivity.getCalendarPackageName(app));
        assertEquals("com.example.betacal", host.getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());

        activity = open(0, false);
        final ListView clocks = activity.findViewById(R.id.my_app_listView);
        waitFor(() -> clocks.getAdapter().getCount() == 3);
        // Position 2 is the recommended entry, which opens its store page by a market URI instead
        // of starting an app.
        shadowOf(clocks).performItemClick(2);
        assertEquals("market://details?id=com.dorroto.amberclock", host.getNextStartedActivity().getDataString());
    }

    @Test
    public void widgetTapOpensTheStoredAppDirectly() {
        // With no app stored, a tap from the widget keeps the chooser open so the user can pick
        // one.
        assertFalse(open(0, true).isFinishing());
        Preferences.setClockPackageName(app, "com.example.betaclock");
        Preferences.setCalendarPackageName(app, "com.example.alphacal");
        // The started-activity queue is cleared so the next checks see only the launches that
        // follow.
        host.clearNextStartedActivities();
        assertTrue(open(0, true).isFinishing());
        assertEquals("com.example.betaclock", host.getNextStartedActivity().getComponent().getPackageName());
        assertTrue(open(1, true).isFinishing());
        assertEquals("com.example.alphacal", host.getNextStartedActivity().getComponent().getPackageName());
        // Opened without the widget flag, the chooser stays open even with a stored app, so the
        // choice can still be changed.
        assertFalse(open(1, false).isFinishing());
    }
}
