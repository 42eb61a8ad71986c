/*
 * Drives MainActivity, UpdateweatherActivity and MoreWidgetActivity under Robolectric and checks
 * which views they show and which activities and services their buttons start. Each test builds
 * its activity with setup(), which runs the lifecycle through resume, then clicks views and reads
 * the intents queued on the activity's shadow or on the inherited host. Tests that call no
 * placeWidget see the first-run screens, and tests that place a widget see the screens tied to
 * that widget's id.
 */
package com.dorroto.multifunctionwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorroto.multifunctionwidget.common.GetAddressService;
import com.dorroto.multifunctionwidget.common.MainActivity;
import com.dorroto.multifunctionwidget.common.Preferences;
import com.dorroto.multifunctionwidget.common.R;
import com.dorroto.multifunctionwidget.common.SettingActivity;
import com.dorroto.multifunctionwidget.utils.MoreWidgetActivity;
import com.dorroto.multifunctionwidget.utils.UpdateweatherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivityTest extends HostTestSupport {

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstLaunchShowsTheStylesPanelOnce() {
        assertEquals(View.VISIBLE, launch().findViewById(R.id.more_style).getVisibility());
        // This is a second, separate launch, so whatever the first launch leaves behind must
        // outlive the activity instance for the panel to stay hidden.
        assertEquals(View.GONE, launch().findViewById(R.id.more_style).getVisibility());
    }

    @Test
    public void applyTogglesThePreviewAndTheHowTo() {
        MainActivity activity = launch();
        ImageView preview = activity.findViewById(R.id.mainactivity_preimage);
        // The apply button toggles: the first click swaps the preview to the how-to drawable and
        // hides the update time, and the second click restores both.
        activity.findViewById(R.id.mainactivity_apply_button).performClick();
        // getCreatedFromResId reports which drawable resource the ImageView was given, since a
        // Drawable does not keep its resource id.
        assertEquals(R.drawable.howtoadd, shadowOf(preview.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.update_time).getVisibility());
        activity.findViewById(R.id.mainactivity_apply_button).performClick();
        assertEquals(R.drawable.widget_preview, shadowOf(preview.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.update_time).getVisibility());
    }

    @Test
    public void withAWidgetTheButtonsLeadToItsScreens() {
        int id = placeWidget();
        long updated = System.currentTimeMillis() - 60000;
        // The update time is stored per widget and address, here under "no data", the address a
        // widget shows before any place is set.
        Preferences.setUpdateTime(app, id, "no data", updated);
        // Clears the services queued by placeWidget, so the next queued service is the one
        // MainActivity starts.
        host.clearStartedServices();
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.apply_layout).getVisibility());
        assertEquals(app.getString(R.string.mainactivity_last_update) + new SimpleDateFormat("MM/dd HH:mm").format(new Date(updated)),
                ((TextView) activity.findViewById(R.id.update_time)).getText().toString());
        // With a widget present, launching also starts GetAddressService for that widget's id.
        Intent locate = host.getNextStartedService();
        assertEquals(GetAddressService.class.getName(), locate.getComponent().getClassName());
        assertEquals(id, locate.getIntExtra("appWidgetId", -1));

        // Each row pairs a button id with the activity it must start, and the next started
        // activity is read after every click.
        Object[][] buttons = {{R.id.mainactivity_refresh_button, UpdateweatherActivity.class},
                {R.id.mainactivity_setting_button, SettingActivity.class},
                {R.id.mainactivity_morewidget_button, MoreWidgetActivity.class}};
        for (Object[] button : buttons) {
            activity.findViewById((Integer) button[0]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            // MoreWidgetActivity is not tied to a widget, so the appWidgetId extra is checked only
            // for the other two.
            if (button[1] != MoreWidgetActivity.class) {
                assertEquals(id, started.getIntExtra("appWidgetId", -1));
            }
        }
    }

    @Test
    public void refreshFetchesTheWidgetsWeatherAgain() throws Exception {
        final int manual = placeWidget();
        int auto = placeWidget();
        // manual gets a fixed place with no stored weather, while auto gets no place at all, which
        // decides the path UpdateweatherActivity takes below.
        setPlace(manual, "Paris", 48.8566, 2.3522, null);
        UpdateweatherActivity activity = Robolectric.buildActivity(UpdateweatherActivity.class,
                new Intent().putExtra("appWidgetId", manual)).setup().get();
        // The activity toasts and finishes within setup, and the fetch completes later, so the
        // test polls the widget's temperature until the fetched value is drawn.
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.update_weather_toast), ShadowToast.getTextOfLatestToast());
        waitFor(() -> widgetText(manual, R.id.widget_weather_temp).equals("21°C"));
        assertTrue(Preferences.getUpdateTime(app, manual, "Paris") != 0);

        host.clearStartedServices();
        // For a widget without a set place, the same activity starts GetAddressService instead of
        // fetching.
        Robolectric.buildActivity(UpdateweatherActivity.class, new Intent().putExtra("appWidgetId", auto)).setup();
        Intent locate = host.getNextStartedService();
        assertEquals(GetAddressService.class.getName(), locate.getComponent().getClassName());
        assertEquals(auto, locate.getIntExtra("appWidgetId", -1));
    }

    @Test
    public void moreStylesOpensTheStore() {
        MoreWidgetActivity activity = Robolectric.buildActivity(MoreWidgetActivity.class).setup().get();
        // The store button opens ACTION_VIEW on a market: URI, which a device hands to its app
        // store.
        activity.findViewById(R.id.more_widget_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }
}
