/*
 * Reacts to the system's widget updates and to two custom broadcast actions. Restarting starts
 * TimeTikerReceiverService and then asks for a redraw, while refreshing only asks for a redraw. A
 * redraw is a broadcast of Constants.UPDATEVIEW_INCOMMON limited to this app's package.
 */
package com.dorroto.multifunctionwidget.common;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.dorroto.multifunctionwidget.utils.Constants;
import com.dorroto.multifunctionwidget.utils.TimeTikerReceiverService;

/**
 * The home-screen widget. Its views are built by UpdateReciver; this keeps the time ticks going
 * and has the views redrawn.
 */
public class FullWidget extends AppWidgetProvider {

    public static final String RESTART_ALL_WIDGETS = "restartAllWidgets";
    public static final String REFRESH_WIDGET_FOR_TIME = "refreshwidgetfortime";

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget actions, such as onUpdate, before the
        // custom actions are checked.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (RESTART_ALL_WIDGETS.equals(action)) {
            restart(context);
        } else if (REFRESH_WIDGET_FOR_TIME.equals(action)) {
            redraw(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        restart(context);
    }

    private static void restart(Context context) {
        // Starting a service that is already running only delivers another start command to it, so
        // repeated restarts create no second instance.
        context.startService(new Intent(context, TimeTikerReceiverService.class));
        redraw(context);
    }

    private static void redraw(Context context) {
        // setPackage keeps the broadcast inside this app.
        context.sendBroadcast(new Intent(Constants.UPDATEVIEW_INCOMMON).setPackage(context.getPackageName()));
    }
}
