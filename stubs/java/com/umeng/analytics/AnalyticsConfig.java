// Stand-in for the Umeng analytics configuration class (com.umeng.analytics.AnalyticsConfig).
// It is a stand-in only: it accepts the calls the app makes and does nothing; no network.
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void setAppkey(String appKey) {
    }

    public static void setChannel(String channel) {
    }

    public static void enableEncrypt(boolean enable) {
    }
}
