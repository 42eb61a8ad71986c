// Stand-in for Google Analytics' entry point (com.google.android.gms.analytics.GoogleAnalytics).
// It is a stand-in only: no network. One instance per application context, so each Robolectric
// test (which gets a fresh application) starts clean; newTracker gives the same Tracker for the
// same tracking id, so a test can reach the tracker the app used and read its sent hits.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class GoogleAnalytics {

    private static final Map<Context, GoogleAnalytics> INSTANCES = new WeakHashMap<Context, GoogleAnalytics>();

    private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context key = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        GoogleAnalytics instance = INSTANCES.get(key);
        if (instance == null) {
            instance = new GoogleAnalytics();
            INSTANCES.put(key, instance);
        }
        return instance;
    }

    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }

    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker();
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
