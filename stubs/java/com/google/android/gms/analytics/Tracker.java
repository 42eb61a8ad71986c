// Stand-in for Google Analytics' tracker (com.google.android.gms.analytics.Tracker).
// It is a stand-in only: no network; send() keeps each hit so tests can read them back.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

    public synchronized void send(Map<String, String> hit) {
        sentHits.add(hit);
    }

    /** The hits sent so far, oldest first (a copy). */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<Map<String, String>>(sentHits);
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void setSampleRate(double sampleRate) {
    }
}
