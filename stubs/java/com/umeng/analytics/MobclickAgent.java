// Stand-in for the Umeng analytics agent (com.umeng.analytics.MobclickAgent).
// It is a stand-in only: it accepts the calls the app makes and does nothing; no network.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void updateOnlineConfig(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> values, int value) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
