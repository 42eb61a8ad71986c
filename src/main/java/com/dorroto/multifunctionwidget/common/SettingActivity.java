/*
 * Configures one home-screen widget, identified by the widget ID in the launching intent, and
 * writes each choice straight to Preferences under that ID. Every tap handler stores a value and
 * then calls setViewStatus, which re-reads the stored values and redraws the highlighted options,
 * so the screen is driven by Preferences rather than by local fields. Manual location search runs
 * an HTTP request on a worker thread, passes the JSON text to the main thread through mHandler,
 * and lists the results; picking one saves coordinates and names. Leaving through OK, the back
 * arrow, the back key or destruction goes through commitSetting, which returns the widget ID as
 * the result, starts the weather update screen and may show a loaded ad before finishing.
 */
package com.dorroto.multifunctionwidget.common;

import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dorroto.multifunctionwidget.ist.App2SDRestful;
import com.dorroto.multifunctionwidget.utils.BuildClockAndTemp;
import com.dorroto.multifunctionwidget.utils.OKHttpGetClientUtil;
import com.dorroto.multifunctionwidget.utils.SettingCalendarAndClockAppListActivity;
import com.dorroto.multifunctionwidget.utils.UpdateweatherActivity;
import com.dorroto.sdk.amberinterstitialad.AmberNativeToInterstitial.AmberNativeAd;
import com.dorroto.sdk.amberinterstitialad.AmberNativeToInterstitial.AmberNativeAdManager;
import com.dorroto.sdk.amberinterstitialad.AmberNativeToInterstitial.AmberNativeEventListener;
import com.facebook.ads.NativeAd;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends AppCompatActivity {

    Context context;
    /**
     * Key for every Preferences read and write in this screen; stays 0 until onCreate reads the
     * intent extra.
     */
    int widgetID = 0;
    LinearLayout editLayout;
    LinearLayout searchResultLayout;
    TextView locationTitleTextview;
    TextView locationAddressTextview;

    ImageView locationAutoImageview, locationSearchImageview;
    EditText mainEdittext;
    ListView mainListView;
    TextView okTextview;
    Handler mHandler;
    /**
     * Last submitted search text; after a result is picked it becomes the hint of the emptied
     * search box.
     */
    String editString = "";
    boolean hasChangeLocationStatus;
    /**
     * Auto-location flag as stored when the screen opened; commitSetting compares it with the
     * current stored flag to see whether the user switched to automatic location during this
     * visit.
     */
    boolean beforeAUTOstatus;
    TextView tempCTextview, tempFTextview;

    LinearLayout windspeedUnitLayout;
    ImageView backImageView;
    TextView time12Textview, time24Textview, setting_clock_bind, setting_calendar_bind;
    TextView refresh1textview, refresh2textview, refresh3textview, refresh4textview,
            refresh5textview, refresh6textview;
    /**
     * The index of each view in this array is the update-interval value stored for it; initView
     * fills it in layout order.
     */
    TextView[] intervalTextview = new TextView[6];
    TextView wind1textview, wind2textview, wind3textview, wind4textview, wind5textview;
    /**
     * The index of each view in this array is the wind speed unit value stored for it, 0 to 4,
     * filled in layout order by initView.
     */
    TextView[] windunitTextview = new TextView[5];

    // guards commitSetting so it only runs once
    int flag = 1;
    /**
     * Becomes true when an ad is already loaded at startup or the load callback fires; showAd
     * shows nothing while it is false.
     */
    boolean isAdLoaded = false;
    AmberNativeAdManager amberNativeManager;
    AmberNativeAd amberNativeAd;

    /**
     * Shared by the two-way toggles and the app-binding links; each branch writes one preference
     * for this widget, and the redraw at the end makes the stored value visible.
     */
    View.OnClickListener switchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.setting_location_auto_imageview:
                    Preferences.setAutoAddressStat(context, true, widgetID);
                    break;

                case R.id.setting_location_serch_imageview:
                    Preferences.setAutoAddressStat(context, false, widgetID);
                    break;

                case R.id.setting_temp_c_textview:
                    Preferences.setCelsiusStat(context, widgetID, true);
                    break;

                case R.id.setting_temp_f_textview:
                    Preferences.setCelsiusStat(context, widgetID, false);
                    break;

                case R.id.setting_time_12h_textview:
                    // Choosing either format also records that the time format was set explicitly,
                    // besides storing which format it is.
                    Preferences.setSetTimeStat(context, widgetID, true);
                    Preferences.set24FormatStat(context, false, widgetID);
                    break;

                case R.id.setting_time_24h_textview:
                    Preferences.setSetTimeStat(context, widgetID, true);
                    Preferences.set24FormatStat(context, true, widgetID);
                    break;
                // The current calendar binding is cleared before the app list opens.
                case R.id.setting_reset_calendar_bind:
                    Preferences.setTargetCalendar(context, false);
                    Intent myintent = new Intent(context, SettingCalendarAndClockAppListActivity.class);
                    myintent.putExtra(SettingCalendarAndClockAppListActivity.INTENT_EXTRA_CALENDAR_OR_CLOCK, SettingCalendarAndClockAppListActivity.INTENT_EXTRA_CALENDAR);
                    myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myintent);
                    break;
                // Same flow as the calendar branch, but the clock binding is cleared and the clock
                // marker is passed to the list activity.
                case R.id.setting_reset_clock_bind:
                    Preferences.setTargetClock(context, false);
                    myintent = new Intent(context, SettingCalendarAndClockAppListActivity.class);
                    myintent.putExtra(SettingCalendarAndClockAppListActivity.INTENT_EXTRA_CALENDAR_OR_CLOCK, SettingCalendarAndClockAppListActivity.INTENT_EXTRA_CLOCK);
                    myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myintent);
                    break;
            }
            // Runs for every id, matched above or not, so any tap here refreshes all highlighted
            // options.
            setViewStatus();
        }
    };

    View.OnClickListener intervalOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The tapped view's position in intervalTextview is stored as the update interval, so
            // the array order defines the stored values 0 to 5.
            for (int i = 0; i < intervalTextview.length; i++) {
                if (intervalTextview[i] == v) {
                    Preferences.setUpdateInterval(context, widgetID, i);
                    break;
                }
            }
            setViewStatus();

        }
    };

    /**
     * Works like the interval listener: the tapped view's index in windunitTextview is stored as
     * the wind speed unit.
     */
    View.OnClickListener windunitOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {


            for (int i = 0; i < windunitTextview.length; i++) {
                if (windunitTextview[i] == v) {
                    Preferences.setWindspeedUnit(context, widgetID, i);
                    break;
                }
            }
            setViewStatus();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;
        try {

            // Without the extra the ID becomes INVALID_APPWIDGET_ID, and all settings are then
            // read and written under that value.
            widgetID = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            Log.d("setting", "GET WIDGET ID:::" + widgetID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A widget on automatic location whose shown address is still the no data marker borrows
        // the address stored under widget ID 0, so the screen shows a place before the first
        // locate.
        if (Preferences.getAutoAddressStat(context, widgetID) && Preferences.getShownAddress(context, widgetID).equals("no data")) {
            Preferences.setShownAddress(context, Preferences.getShownAddress(context, 0), widgetID);
        }
        setContentView(R.layout.newsetting);
        // initView must run before setViewStatus, which uses the views it looks up and the two
        // index arrays it fills.
        initView();
        setViewStatus();
        initLocationProgressDialog();
        // Snapshot taken before any tap can change the flag; commitSetting relies on it.
        beforeAUTOstatus = Preferences.getAutoAddressStat(context, widgetID);
        // Created on the main thread, so handleMessage runs there and may touch views; the search
        // thread posts the raw response string through it.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                handleSearchResult((String) msg.obj);
            }
        };

        // The load listener marks the ad ready and, when the loaded native ad is a Facebook
        // NativeAd, reports it in a one-item list with a callback that ignores both outcomes; any
        // exception there is only logged.
        amberNativeManager = new AmberNativeAdManager(context, 2, new AmberNativeEventListener() {
            @Override
            public void onAdLoad() {
                isAdLoaded = true;
                try {
                    ArrayList<NativeAd> adList = new ArrayList<>();
                    if (amberNativeAd.getFacebookNativeAd() != null && amberNativeAd.getFacebookNativeAd() instanceof NativeAd) {
                        adList.add(0, amberNativeAd.getFacebookNativeAd());
                        App2SDRestful.report(
                                adList, new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdDismiss() {

            }
        }, context.getResources().getString(R.string.amber_ad_sdk_facebook_native_ecpm_id));
        amberNativeAd = AmberNativeAd.getInstance();

        // When the shared ad instance already holds a loaded ad, no new load is requested and the
        // ad can be shown at once.
        if (amberNativeAd.isAdLoad()) {
            isAdLoaded = true;
        } else {
            amberNativeManager.loadAd();
        }
    }

    /**
     * Null, empty or the bad-request marker gives the search failure toast; valid JSON whose
     * status is not OK gives the located-failure toast; a JSON parse error is only logged. With
     * status OK, each entry of results adds its formatted_address as one row of the list.
     */
    void handleSearchResult(String resultString) {

        if (resultString != null && resultString.length() >= 1 && !resultString.equals("__badrequest__")) {
            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject(resultString);
                String status = resultJson.optString("status");
                if (status.equals("OK")) {
                    String results = resultJson.optString("results");
                    final JSONArray resultsArray = new JSONArray(results);
                    int resultCount = resultsArray.length();
                    String[] formattedAddressArray = new String[resultCount];

                    List<HashMap<String, String>> mList = new ArrayList<HashMap<String, String>>();
                    for (int i = 0; i < resultCount; i++) {
                        JSONObject resultItem = new JSONObject(resultsArray.getString(i));
                        formattedAddressArray[i] = resultItem.getString("formatted_address");
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("address", formattedAddressArray[i]);
                        mList.add(map);
                        Log.d("setting", "+++ formatted address" + formattedAddressArray[i]);
                    }

                    SimpleAdapter adapter = new SimpleAdapter(this, mList, R.layout.simplelistview, new String[]{"address"}, new int[]{R.id.listview_main_textview});
                    mainListView.setAdapter(adapter);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainListView.getLayoutParams();
                    // The list is sized to fit every row at 39 dp, e.g. 3 results give 117 dp
                    // converted to pixels, so all results show without scrolling inside the page.
                    params.height = BuildClockAndTemp.dip2px(context, 39) * resultCount;
                    mainListView.setLayoutParams(params);
                    // Stays visible until the next setViewStatus call, which hides it again.
                    searchResultLayout.setVisibility(View.VISIBLE);

                    // resultsArray is captured by the click handler, so a row position maps to the
                    // same JSON entry the row was built from.
                    mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                // Reads geometry.location.lat and lng as strings and parses them;
                                // a missing value gives an empty string, parseDouble throws, and
                                // the catch below skips every preference write.
                                JSONObject resultItem = new JSONObject(resultsArray.getString(position));
                                JSONObject latJson = new JSONObject(resultItem.getString("geometry"));
                                JSONObject json = new JSONObject(latJson.optString("location"));
                                String latString = json.optString("lat");
                                String lngString = json.optString("lng");

                                double lat = Double.parseDouble(latString);
                                double lng = Double.parseDouble(lngString);

                                // Picking a result switches the widget to manual location and
                                // stores the chosen coordinates for it.
                                Preferences.setAutoAddressStat(context, false, widgetID);
                                Preferences.setLocatedCityLon(context, lng, widgetID);
                                Preferences.setLocatedCityLat(context, lat, widgetID);
                                JSONArray shownNameArray = new JSONObject(resultsArray.getString(position)).getJSONArray("address_components");

                                // The first address component's long_name becomes the shown
                                // address; the second, when present, is stored as the city,
                                // otherwise the first is used for both. E.g. components [X, Y, Z]
                                // give shown address X and city Y.
                                String shownName = new JSONObject(shownNameArray.getString(0)).optString("long_name");
                                if (shownNameArray.length() > 1) {
                                    String locatedCity = new JSONObject(shownNameArray.getString(1)).optString("long_name");
                                    Preferences.setLocatedCity(context, locatedCity, widgetID);
                                } else {
                                    Preferences.setLocatedCity(context, shownName, widgetID);
                                }
                                Preferences.setShownAddress(context, shownName, widgetID);
                                mainEdittext.clearFocus();
                                mainEdittext.clearComposingText();
                                mainEdittext.setText("");
                                mainEdittext.setHint(editString);
                                // Besides redrawing the shown address, this also hides the result
                                // list.
                                setViewStatus();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Toast.makeText(context, R.string.toast_located_failure, Toast.LENGTH_LONG).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.toast_search_filure, Toast.LENGTH_LONG).show();
        }
    }

    private ProgressDialog mAddLocationProgressDialog;

    /**
     * Created once and reused for every search; searchLocation uses its showing state to refuse a
     * second search while one runs.
     */
    private void initLocationProgressDialog() {
        mAddLocationProgressDialog = new ProgressDialog(context);
        mAddLocationProgressDialog.setMessage(context.getString(R.string.locating));
    }

    void initView() {

        windspeedUnitLayout = (LinearLayout) findViewById(R.id.setting_windspeed_unit_layout);
        backImageView = (ImageView) findViewById(R.id.setting_back_image);
        searchResultLayout = (LinearLayout) findViewById(R.id.setting_search_result_layout);
        locationTitleTextview = (TextView) findViewById(R.id.setting_location_title);
        locationAddressTextview = (TextView) findViewById(R.id.setting_location_address);

        tempCTextview = (TextView) findViewById(R.id.setting_temp_c_textview);
        tempFTextview = (TextView) findViewById(R.id.setting_temp_f_textview);

        time12Textview = (TextView) findViewById(R.id.setting_time_12h_textview);
        time24Textview = (TextView) findViewById(R.id.setting_time_24h_textview);
        setting_clock_bind = (TextView) findViewById(R.id.setting_reset_clock_bind);
        setting_calendar_bind = (TextView) findViewById(R.id.setting_reset_calendar_bind);

        refresh1textview = (TextView) findViewById(R.id.setting_refresh_1_textview);
        refresh2textview = (TextView) findViewById(R.id.setting_refresh_2_textview);
        refresh3textview = (TextView) findViewById(R.id.setting_refresh_3_textview);
        refresh4textview = (TextView) findViewById(R.id.setting_refresh_4_textview);
        refresh5textview = (TextView) findViewById(R.id.setting_refresh_5_textview);
        refresh6textview = (TextView) findViewById(R.id.setting_refresh_6_textview);

        wind1textview = (TextView) findViewById(R.id.setting_windspeed_unit_1_textview);
        wind2textview = (TextView) findViewById(R.id.setting_windspeed_unit_2_textview);
        wind3textview = (TextView) findViewById(R.id.setting_windspeed_unit_3_textview);
        wind4textview = (TextView) findViewById(R.id.setting_windspeed_unit_4_textview);
        wind5textview = (TextView) findViewById(R.id.setting_windspeed_unit_5_textview);

        intervalTextview[0] = refresh1textview;
        intervalTextview[1] = refresh2textview;
        intervalTextview[2] = refresh3textview;
        intervalTextview[3] = refresh4textview;
        intervalTextview[4] = refresh5textview;
        intervalTextview[5] = refresh6textview;

        windunitTextview[0] = wind1textview;
        windunitTextview[1] = wind2textview;
        windunitTextview[2] = wind3textview;
        windunitTextview[3] = wind4textview;
        windunitTextview[4] = wind5textview;

        mainListView = (ListView) findViewById(R.id.setting_main_listview);
        okTextview = (TextView) findViewById(R.id.setting_ok_textview);
        locationAutoImageview = (ImageView) findViewById(R.id.setting_location_auto_imageview);
        locationSearchImageview = (ImageView) findViewById(R.id.setting_location_serch_imageview);
        mainEdittext = (EditText) findViewById(R.id.setting_edittext_main);

        editLayout = (LinearLayout) findViewById(R.id.setting_edittext_layout);
        mainEdittext.clearFocus();

        tempCTextview.setOnClickListener(switchListener);
        tempFTextview.setOnClickListener(switchListener);

        time12Textview.setOnClickListener(switchListener);
        time24Textview.setOnClickListener(switchListener);
        setting_clock_bind.setOnClickListener(switchListener);
        setting_calendar_bind.setOnClickListener(switchListener);


        locationAutoImageview.setOnClickListener(switchListener);
        locationSearchImageview.setOnClickListener(switchListener);

        // The wind speed row is hidden when the resource flag is false; its listeners are still
        // attached below.
        if (context.getResources().getBoolean(R.bool.isCountainWind)) {

        } else {
            windspeedUnitLayout.setVisibility(View.GONE);
        }


        for (TextView textView : intervalTextview) {

            textView.setOnClickListener(intervalOnClickListener);

        }

        for (TextView textView : windunitTextview) {

            textView.setOnClickListener(windunitOnClickListener);

        }

        mainEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for the IME send action or a hardware Enter key; the null check is needed
                // because IME actions may arrive without a key event. Returning false lets the
                // default handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    editString = String.valueOf(mainEdittext.getText());
                    searchLocation(editString);


                }
                return false;
            }
        });
        // OK and the back arrow both go through commitSetting, so they save and leave the same
        // way.
        okTextview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                commitSetting();
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commitSetting();
            }
        });

        // Underlines the terms link; tapping it opens the page in whatever app handles
        // ACTION_VIEW.
        TextView tv_ad_private_per = (TextView) findViewById(R.id.tv_ad_private_per);
        tv_ad_private_per.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_ad_private_per.getPaint().setAntiAlias(true);
        findViewById(R.id.tv_ad_private_per).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://terms.example/tos.html"));
                startActivity(intent);
            }
        });
    }

    /**
     * flag starts at 1, so the first call drops it to 0 and runs; later calls drop it below 0 and
     * do nothing. When the user switched to automatic location during this visit, city and shown
     * address are reset to the no data marker. The result carries the widget ID back with
     * RESULT_OK.
     */
    private void commitSetting() {
        if (--flag >= 0) {
            if (beforeAUTOstatus != Preferences.getAutoAddressStat(context, widgetID) && Preferences.getAutoAddressStat(context, widgetID)) {
                Preferences.setLocatedCity(context, "no data", widgetID);
                Preferences.setShownAddress(context, "no data", widgetID);
            }


            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
            setResult(RESULT_OK, resultValue);
            // Starts the weather update screen for this widget before this activity finishes.
            context.startActivity(new Intent(context, UpdateweatherActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID));

            // The ad is shown before finish, using this activity as its host.
            showAd();
            finish();
        }
    }

    private void showAd() {
        if (isAdLoaded) {
            // Shows the ad with a fixed success message only when one has been loaded.
            amberNativeManager.show(this, "Apply success !", 5, 1);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed here so the progress dialog is not left attached when the activity leaves the
        // foreground.
        if (mAddLocationProgressDialog.isShowing()) {
            mAddLocationProgressDialog.dismiss();
        }
    }

    /**
     * Builds the query from the trimmed, URL-encoded text plus the device language and country,
     * e.g. language en and country US give en_US. Blank input, or a search already in progress
     * with its dialog showing, starts nothing.
     */
    private void searchLocation(final String address) {

        final String url = "https://geo-api.example/geo_translation.php?f=json&address="
                + URLEncoder.encode(address.trim())
                + "&sensor=true&language="
                + Locale.getDefault().getLanguage()
                + "_"
                + Locale.getDefault().getCountry();
        String location = address.trim();
        if (location != null && location.length() > 0 && !mAddLocationProgressDialog.isShowing()) {
            showLocationProgressDialog();
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // Runs off the main thread because the HTTP call blocks; whatever string it
                    // returns is handed to handleSearchResult on the main thread, where null or
                    // empty gives the failure toast.
                    String googleData = OKHttpGetClientUtil.getDataStringFromUrl(url);

                    Message msg = mHandler.obtainMessage();
                    msg.obj = googleData;
                    mHandler.sendMessage(msg);
                    mAddLocationProgressDialog.dismiss();
                }
            });
            thread.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAddLocationProgressDialog.isShowing()) {
            mAddLocationProgressDialog.dismiss();
        }
        // The back arrow, the system back button and OK commit before finishing, so that the
        // result reaches the caller; then the flag check makes this call do nothing. A restart
        // for a configuration change commits nothing.
        if (!isChangingConfigurations()) {
            commitSetting();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super; commitSetting finishes the activity itself after setting the
        // result.
        commitSetting();
    }

    private void showLocationProgressDialog() {
        if (mAddLocationProgressDialog != null && !mAddLocationProgressDialog.isShowing()) {
            mAddLocationProgressDialog.show();
        }
    }

    /**
     * Redraws every option from Preferences for this widget: the chosen side of each pair gets a
     * rounded background and the other a transparent one, the search box shows only in manual
     * mode, and the chosen interval and wind unit are drawn in full white with the rest at reduced
     * alpha.
     */
    void setViewStatus() {

        // Hiding the result list here means any tap that redraws the screen also closes open
        // search results.
        searchResultLayout.setVisibility(View.GONE);

        if (Preferences.get24FormatStat(context, widgetID)) {
            time24Textview.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rectangle_l));
            time12Textview.setBackgroundColor(Color.parseColor("#00ffffff"));
        } else {
            time24Textview.setBackgroundColor(Color.parseColor("#00ffffff"));
            time12Textview.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rectangle_r));
        }
        if (Preferences.getAutoAddressStat(context, widgetID)) {

            locationTitleTextview.setText(R.string.setting_auto_location);
            editLayout.setVisibility(View.GONE);
            locationAutoImageview.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rectangle_l));
            locationSearchImageview.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            locationTitleTextview.setText(R.string.setting_manual_location);
            editLayout.setVisibility(View.VISIBLE);
            locationAutoImageview.setBackgroundColor(Color.parseColor("#00000000"));
            locationSearchImageview.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rectangle_r));
        }
        locationAddressTextview.setText(Preferences.getShownAddress(context, widgetID));

        if (Preferences.getCelsiusStat(context, widgetID)) {
            tempFTextview.setBackgroundColor(Color.parseColor("#00000000"));
            tempCTextview.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rectangle_l));
        } else {
            tempCTextview.setBackgroundColor(Color.parseColor("#00ffffff"));
            tempFTextview.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rectangle_r));
        }

        int interval = Preferences.getUpdateInterval(context, widgetID);
        for (TextView textView : intervalTextview) {

            textView.setTextColor(Color.parseColor("#66ffffff"));

        }
        // The stored interval is used directly as an array index, so it must be in 0 to 5, the
        // range the interval listener writes.
        intervalTextview[interval].setTextColor(Color.parseColor("#ffffff"));


        int unit = Preferences.getWindspeedUnit(context, widgetID);
        for (TextView textView : windunitTextview) {

            textView.setTextColor(Color.parseColor("#66ffffff"));

        }
        // Same indexing as for the interval: the stored unit must be in 0 to 4, the range the wind
        // unit listener writes.
        windunitTextview[unit].setTextColor(Color.parseColor("#ffffff"));
    }

}
