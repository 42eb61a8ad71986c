/*
 * Handles the common view-update broadcast by rebuilding the full layout for every placed widget
 * instance. For each widget ID it fills time, address, weather, click targets, events and a
 * three-day forecast into a fresh RemoteViews. When the stored launcher flag is on, it then passes
 * that view to each CWWidget from the shared factory. The static forecast loader maps fixed
 * positions of the parsed weather array onto the forecast slots.
 */
package com.dorroto.multifunctionwidget.rippleholiday;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.dorroto.multifunctionwidget.ThirdFunctionUtils.CarLimitedUtils;
import com.dorroto.multifunctionwidget.common.CWRemoteException;
import com.dorroto.multifunctionwidget.common.CWWidget;
import com.dorroto.multifunctionwidget.common.CWWidgetFactory;
import com.dorroto.multifunctionwidget.common.FullWidget;
import com.dorroto.multifunctionwidget.common.Preferences;
import com.dorroto.multifunctionwidget.utils.BestWeatherManager;
import com.dorroto.multifunctionwidget.utils.Constants;
import com.dorroto.multifunctionwidget.utils.ViewUtils;

import java.util.List;

public class UpdateReciver extends BroadcastReceiver {

    private CWWidgetFactory mCWWidgetFactory = null;

    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        final AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
        int[] mWidgetIDs = mAppWidgetManager.getAppWidgetIds(new ComponentName(context, FullWidget.class));
        // A null or empty action, or any action other than the common update, falls through with
        // no work.
        if (action != null && action.length() > 0 && action.equals(Constants.UPDATEVIEW_INCOMMON)) {

            mCWWidgetFactory = CWWidgetFactory.getInstance();
            // The flag is read once per broadcast, so every widget in this pass sees the same
            // launcher setting.
            boolean islauncher = Preferences.getLauncherOnStat(context);
            // Receivers run on the main thread: its priority is lowered for the redraw only.
            int priority = Thread.currentThread().getPriority();
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
            if (mWidgetIDs != null && mWidgetIDs.length > 0) {  //update each widget
                for (int widgetID : mWidgetIDs) {

                    // This is called per widget before the view is built, and its return value is
                    // not used.
                    CarLimitedUtils.getTodayLimiteNum(context, widgetID);
                    RemoteViews mView = new RemoteViews(context.getPackageName(), R.layout.full);
                    mView = ViewUtils.loadTimeInfoToView(context, mView, widgetID);
                    mView = ViewUtils.loadSimpleAddressInfoToView(context, mView, widgetID);
                    mView = ViewUtils.loadSimpleWeatherInfoToView(context, mView, widgetID);
                    mView = ViewUtils.loadSimpleWeatherClickInfoToView(context, mView, widgetID);
                    mView = ViewUtils.loadEventsView(mView, context);
                    mView = loadForecastRemoteView(context, mView, widgetID, 3);

                    List<CWWidget> mCWWidgetList = mCWWidgetFactory.getCWWidgets(context);
                    if (islauncher) {
                        // The try wraps the whole loop, so a CWRemoteException from one CWWidget
                        // skips the remaining CWWidgets for this widget ID, but the next widget ID
                        // is still processed.
                        try {
                            for (CWWidget cwWidget : mCWWidgetList) {
                                Log.d("wzw","updateView from UPDATERECIVER,ID = "+cwWidget);
                                cwWidget.updateView(mView, widgetID);
                            }
                        } catch (CWRemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Restoring the priority sits inside the matched branch, the same branch that lowered
            // it.
            Thread.currentThread().setPriority(priority);
        }
    }

    /**
     * Fills up to dayCounts forecast slots, with effect capped at three, and returns the same view
     * it was given.
     */
    public static RemoteViews loadForecastRemoteView(Context context, RemoteViews mView, int widgetID, int dayCounts){

        // A dayCounts of zero or less skips parsing and returns the view untouched.
        if(dayCounts > 0) {
            BestWeatherManager bestWeatherManager = new BestWeatherManager();
            String[] mWeatherInfo = bestWeatherManager.parseWeatherData(context,widgetID);
            // Entries 5 through 16 are read, so a full three-day fill needs an array of at least
            // 17 entries.
            if(mWeatherInfo!=null && mWeatherInfo.length >0){
                if(dayCounts>=1) {
                    // Each slot shows two entries joined by a slash; for example, an entry 7 of 12
                    // and an entry 6 of 20 produce 12/20.
                    mView.setTextViewText(R.id.forecast1_temp, mWeatherInfo[7] + "/" + mWeatherInfo[6]);
                    mView.setImageViewResource(R.id.forecast1_icon, ViewUtils.getWeatherImageId(mWeatherInfo[5], true));
                    mView.setTextViewText(R.id.forecast1_dayname, mWeatherInfo[14]);
                }
                if(dayCounts>=2) {
                    mView.setTextViewText(R.id.forecast2_temp, mWeatherInfo[10] + "/" + mWeatherInfo[9]);
                    mView.setImageViewResource(R.id.forecast2_icon, ViewUtils.getWeatherImageId(mWeatherInfo[8], true));
                    mView.setTextViewText(R.id.forecast2_dayname, mWeatherInfo[15]);
                }
                if(dayCounts>=3) {
                    mView.setTextViewText(R.id.forecast3_temp, mWeatherInfo[12] + "/" + mWeatherInfo[11]);
                    mView.setImageViewResource(R.id.forecast3_icon, ViewUtils.getWeatherImageId(mWeatherInfo[13], true));
                    mView.setTextViewText(R.id.forecast3_dayname, mWeatherInfo[16]);
                }

            }else{
                // With no parsed data, the view is returned unchanged and the widget is flagged to
                // fetch weather over the network.
                Preferences.setNeedInternetUpdateStat(context, true,widgetID);
            }
        }
        return mView;
    }

}
