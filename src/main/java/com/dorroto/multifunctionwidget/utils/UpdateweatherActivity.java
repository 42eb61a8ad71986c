package com.dorroto.multifunctionwidget.utils;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dorroto.multifunctionwidget.common.GetAddressService;
import com.dorroto.multifunctionwidget.common.Preferences;
import com.dorroto.multifunctionwidget.common.R;

/**
 * Refreshes one widget now and finishes: a widget on auto location is located first, which then
 * updates its weather; any other widget has its weather fetched for its stored place.
 */
public class UpdateweatherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        if (Preferences.getAutoAddressStat(this, appWidgetId)) {
            startService(new Intent(this, GetAddressService.class)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        } else {
            TaskUtils.updateWeatherInternetDataInThread(getApplicationContext(), appWidgetId);
        }
        Toast.makeText(this, R.string.update_weather_toast, Toast.LENGTH_SHORT).show();
        finish();
    }
}
