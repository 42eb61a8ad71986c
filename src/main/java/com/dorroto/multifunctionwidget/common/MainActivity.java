/*
 * Main screen of the app. On create it wires the layout's buttons and shows either the apply panel
 * or the refresh panel, depending on whether any FullWidget instances are placed. It also picks
 * the widget id that the refresh button, the settings button and GetAddressService act on. The
 * apply button swaps the preview image, while the refresh, settings and more-styles buttons launch
 * other activities. Creation also starts the address service, requests an interstitial ad and
 * reports app start, and the lifecycle methods send analytics events.
 */
package com.dorroto.multifunctionwidget.common;

import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorroto.ist_library.IstApi;
import com.dorroto.multifunctionwidget.utils.GA;
import com.dorroto.multifunctionwidget.utils.MoreWidgetActivity;
import com.dorroto.multifunctionwidget.utils.UpdateweatherActivity;
import com.dorroto.sdk.amberinterstitialad.AdEventListener;
import com.dorroto.sdk.amberinterstitialad.Ads;
import com.dorroto.sdk.amberinterstitialad.AmberInterstitialAdManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {

    Context context;
    Button moreStyleButton, refreshButton, applybutton;
    LinearLayout moreStyleLayout, mainLinearlayout, refreshlayout, applylayout;
    Button settingButton;
    ImageView setting, preImageView;
    /**
     * Widget the refresh button, settings button and GetAddressService act on; it is assigned once
     * in onCreate and read by the click listeners.
     */
    int appWidgetId;
    /**
     * Tracks which image the apply button shows: 1 means the widget preview with the update time
     * visible, and 2 means the how-to-add image with the update time hidden.
     */
    int applyId = 1;
    TextView updateTime;
    SimpleDateFormat sf;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.mainactivity);
        AnalyticsConfig.setAppkey("YOUR_UMENG_APP_KEY");
        AnalyticsConfig.setChannel("google play");
        MobclickAgent.updateOnlineConfig(context);
        AnalyticsConfig.enableEncrypt(true);
        MobclickAgent.setDebugMode(false);
        moreStyleButton = (Button) findViewById(R.id.mainactivity_morewidget_button);
        moreStyleLayout = (LinearLayout) findViewById(R.id.more_style);
        mainLinearlayout = (LinearLayout) findViewById(R.id.mainactivity_mainlayout);
        settingButton = (Button) findViewById(R.id.mainactivity_setting_button);
        preImageView = (ImageView) findViewById(R.id.mainactivity_preimage);
        applylayout = (LinearLayout) findViewById(R.id.apply_layout);
        refreshButton = (Button) findViewById(R.id.mainactivity_refresh_button);
        updateTime = (TextView) findViewById(R.id.update_time);
        refreshlayout = (LinearLayout) findViewById(R.id.refresh_layout);
        applybutton = (Button) findViewById(R.id.mainactivity_apply_button);

        // The flag is cleared right after it is read, so the more-style panel is made visible only
        // on the first launch the preferences record.
        if(Preferences.getFirstStart(context)) {
            moreStyleLayout.setVisibility(View.VISIBLE);
            Preferences.setFirstStart(context,false);
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Holds the ids of every placed FullWidget. When none are placed, the apply panel stays,
        // the refresh panel keeps its layout visibility and defaultWidgetId stays 0.
        int[] appwidgets = appWidgetManager.getAppWidgetIds(new ComponentName(context,FullWidget.class));
        int defaultWidgetId = 0;
        if(appwidgets.length > 0 ){
            applylayout.setVisibility(View.GONE);
            refreshlayout.setVisibility(View.VISIBLE);
            defaultWidgetId = appwidgets[0];
        }


        // An "appWidgetId" extra from the launching intent wins over the default. For example,
        // with two widgets placed and no extra, the first id returned is used; with no widgets and
        // no extra, the id is 0.
        appWidgetId = getIntent().getIntExtra("appWidgetId",defaultWidgetId);
        // Toggles between the widget preview and the how-to-add image
        applybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(applyId == 1) {
                    preImageView.setImageResource(R.drawable.howtoadd);
                    updateTime.setVisibility(View.GONE);
                    applyId = 2;
                } else {
                    preImageView.setImageResource(R.drawable.widget_preview);
                    updateTime.setVisibility(View.VISIBLE);
                    applyId = 1;
                }
            }
        });

        // The last-update label is filled only when a widget exists. The stored time is looked up
        // by widget id together with that widget's shown address, and any exception is printed so
        // the screen still opens.
        if(appwidgets.length > 0) {
            try {
                sf = new SimpleDateFormat("MM/dd HH:mm");
                updateTime.setText(context.getString(R.string.mainactivity_last_update) + sf.format(new Date(Preferences.getUpdateTime(context, appWidgetId, Preferences.getShownAddress(context, appWidgetId)))));
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity only queues the launch, so the label set below is read from the
                // value stored at click time.
                startActivity(new Intent(MainActivity.this, UpdateweatherActivity.class).putExtra("appWidgetId", appWidgetId));
                sf = new SimpleDateFormat("MM/dd HH:mm");
                updateTime.setText(context.getString(R.string.mainactivity_last_update) + sf.format(new Date(Preferences.getUpdateTime(context, appWidgetId, Preferences.getShownAddress(context, appWidgetId)))));
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                intent.putExtra("appWidgetId", appWidgetId);
                startActivity(intent);

            }
        });
        // The current wallpaper drawable becomes the main layout's background.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable drawable = wallpaperManager.getDrawable();
        mainLinearlayout.setBackgroundDrawable(drawable);

        moreStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MoreWidgetActivity.class);
                startActivity(intent);
            }
        });

        // The service is started on every creation with the chosen id, which is 0 when no widget
        // exists and no extra was passed.
        startService(new Intent(this, GetAddressService.class).putExtra("appWidgetId", appWidgetId));

        loadInterstitialAd();



        IstApi ist = new IstApi();
        ist.onAppStarted(context);

    }

    void loadInterstitialAd() {
        // Every listener callback is empty, so the outcome of the load is not acted on here.
        AmberInterstitialAdManager adManager = new AmberInterstitialAdManager(this, 0, new AdEventListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onAdLoaded(Ads ads) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdDisplay() {

            }

        }, "YOUR_AD_PLACEMENT_ID", true);
        adManager.loadAD();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The package-name event is sent on every resume, not just the first. It precedes
        // MobclickAgent.onResume, which is paired with MobclickAgent.onPause in onPause.
        Map<String, String> value = new HashMap<String, String>();
        value.put("packagename", context.getPackageName());
        MobclickAgent.onEventValue(context, "packagename_for_new_user", value, 0);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new GA object is built for each call, one for the start event and one for
        // activityStart.
        new GA(this).sendEvent("MAIN ACTIVITY", "START", getPackageName(), 0L);
        new GA(this).activityStart(this);
    }

}
