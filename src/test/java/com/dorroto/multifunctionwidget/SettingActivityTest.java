/*
 * Exercises SettingActivity for the one widget id passed in its launch intent: taps on the
 * location, unit, format, interval and wind controls are stored under that id, place search lists
 * matches and stores a pick, OK and Back return the id as the result, and the bind buttons open
 * the app chooser. Place search and the ad report go over the network to StubServers, so those
 * tests poll with waitFor until the asynchronous answer lands.
 */
package com.dorroto.multifunctionwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorroto.multifunctionwidget.common.Preferences;
import com.dorroto.multifunctionwidget.common.R;
import com.dorroto.multifunctionwidget.common.SettingActivity;
import com.dorroto.multifunctionwidget.ist.App2SDRestful;
import com.dorroto.multifunctionwidget.utils.SettingCalendarAndClockAppListActivity;
import com.dorroto.multifunctionwidget.utils.UpdateweatherActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServers;

public class SettingActivityTest extends HostTestSupport {

    private SettingActivity open(int widgetId) {
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
    }

    /**
     * The search icon must be tapped first to show the edit field, and the query is then submitted
     * by the IME send action rather than by a button.
     */
    private ListView search(SettingActivity activity, String query) {
        activity.findViewById(R.id.setting_location_serch_imageview).performClick();
        EditText edit = activity.findViewById(R.id.setting_edittext_main);
        edit.setText(query);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        return activity.findViewById(R.id.setting_main_listview);
    }

    @Test
    public void eachChoiceIsStoredForItsWidgetAndRedrawn() {
        SettingActivity activity = open(5);
        // The stored interval and wind unit are one less than the number in the view's name:
        // refresh_3 stores 2 and windspeed_unit_5 stores 4.
        int[] taps = {R.id.setting_location_serch_imageview, R.id.setting_temp_f_textview,
                R.id.setting_time_12h_textview, R.id.setting_refresh_3_textview, R.id.setting_windspeed_unit_5_textview};
        for (int tap : taps) {
            activity.findViewById(tap).performClick();
        }
        // Tapping the search icon alone turns the automatic address off for this widget.
        assertFalse(Preferences.getAutoAddressStat(app, 5));
        assertFalse(Preferences.getCelsiusStat(app, 5));
        assertFalse(Preferences.get24FormatStat(app, 5));
        assertEquals(2, Preferences.getUpdateInterval(app, 5));
        assertEquals(4, Preferences.getWindspeedUnit(app, 5));
        // Widget 6 was never touched, so it keeps the defaults: automatic address, Celsius and
        // interval 1.
        assertTrue(Preferences.getAutoAddressStat(app, 6));
        assertTrue(Preferences.getCelsiusStat(app, 6));
        assertEquals(1, Preferences.getUpdateInterval(app, 6));
        // The chosen option is marked by white text.
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.setting_refresh_3_textview)).getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_edittext_layout).getVisibility());
        // A later tap overwrites the stored value, so the last choice wins.
        activity.findViewById(R.id.setting_time_24h_textview).performClick();
        assertTrue(Preferences.get24FormatStat(app, 5));
    }

    @Test
    public void searchListsMatchingPlacesAndAPickIsStored() throws Exception {
        SettingActivity activity = open(5);
        final ListView list = search(activity, "springfield");
        // The adapter is set only once the search answer arrives, so its presence marks
        // completion.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_search_result_layout).getVisibility());
        // Of the two matches for "springfield", position 1 is the Massachusetts one; picking it
        // stores its name, region and coordinates and turns the automatic address off.
        shadowOf(list).performItemClick(1);
        assertEquals("Springfield", Preferences.getShownAddress(app, 5));
        assertEquals("Massachusetts", Preferences.getLocatedCity(app, 5));
        assertEquals(42.1015, Preferences.getLocatedCityLat(app, 5), 1e-6);
        assertEquals(-72.5898, Preferences.getLocatedCityLon(app, 5), 1e-6);
        assertFalse(Preferences.getAutoAddressStat(app, 5));
        assertEquals("Springfield", ((TextView) activity.findViewById(R.id.setting_location_address)).getText().toString());
    }

    @Test
    public void emptyQueryDoesNothingAndUnknownPlaceSaysSo() throws Exception {
        SettingActivity activity = open(5);
        // A blank query is not sent, so no dialog opens.
        search(activity, "   ");
        assertNull(ShadowDialog.getLatestDialog());
        // A place with no match ends in the located-failure toast.
        search(activity, "atlantis");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.toast_located_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void okReturnsTheWidgetAndStartsItsUpdate() {
        SettingActivity activity = open(5);
        // OK sets RESULT_OK with the widget id, as a launcher expects from a widget configuration
        // screen, then finishes and starts UpdateweatherActivity for that id.
        activity.findViewById(R.id.setting_ok_textview).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateweatherActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(5, update.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void leavingByBackReturnsTheWidgetAndRotatingCommitsNothing() {
        ActivityController<SettingActivity> rotated = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup();
        SettingActivity before = rotated.get();
        // recreate() destroys and rebuilds the activity as a rotation does; the old instance must
        // neither finish nor start the update.
        rotated.recreate();
        assertFalse(before.isFinishing());
        assertNull(shadowOf(before).getNextStartedActivity());
        SettingActivity arrow = open(5);
        // The back arrow and the system Back key both return RESULT_OK, so the launcher keeps the
        // widget even when the user leaves without pressing OK.
        arrow.findViewById(R.id.setting_back_image).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(arrow).getResultCode());
        SettingActivity back = open(6);
        back.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
    }

    @Test
    public void bindButtonsOpenTheChooser() {
        SettingActivity activity = open(5);
        // The clock bind button opens the chooser with calendarorclock 0, and the calendar button
        // opens it with 1.
        activity.findViewById(R.id.setting_reset_clock_bind).performClick();
        Intent clock = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingCalendarAndClockAppListActivity.class.getName(), clock.getComponent().getClassName());
        assertEquals(0, clock.getIntExtra("calendarorclock", -1));
        activity.findViewById(R.id.setting_reset_calendar_bind).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("calendarorclock", -1));
    }

    @Test
    public void openingTheScreenReportsTheLoadedAd() throws Exception {
        // Counts the reports already received, so only a report sent by this launch ends the wait.
        final int before = StubServers.adReports().size();
        open(5);
        waitFor(() -> StubServers.adReports().size() > before);
        List<String> reports = StubServers.adReports();
        // The last report is a JSON array holding the one loaded ad; every text field must be
        // non-empty, and the cover size arrives as strings, 1200 by 627, from the stub native ad.
        JSONArray ads = new JSONArray(reports.get(reports.size() - 1));
        assertEquals(1, ads.length());
        JSONObject ad = ads.getJSONObject(0);
        for (String key : new String[]{"icon_url", "cover_url", "title", "subtitle", "body", "cta", "social_context"}) {
            assertTrue(key, ad.getString(key).length() > 0);
        }
        assertEquals("1200", ad.get("cover_width"));
        assertEquals("627", ad.get("cover_height"));
        // An empty ad list with a null second argument gives null from report.
        assertNull(App2SDRestful.report(new ArrayList<>(), null));
    }
}
