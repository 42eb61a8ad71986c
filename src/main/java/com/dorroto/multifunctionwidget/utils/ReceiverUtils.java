package com.dorroto.multifunctionwidget.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by TimeTikerReceiverService: every minute, and when the screen comes on, one tick of
 * TimeTickerService runs.
 */
public class ReceiverUtils extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_SCREEN_ON.equals(action)) {
            context.startService(new Intent(context, TimeTickerService.class));
        }
    }
}
