// Stand-in for the maker's shared native ad holder
// (com.dorroto.sdk.amberinterstitialad.AmberNativeToInterstitial.AmberNativeAd).
// It is a stand-in only: one shared instance, empty until AmberNativeAdManager.loadAd() fills it;
// tests call reset() to empty it again.
package com.dorroto.sdk.amberinterstitialad.AmberNativeToInterstitial;

import com.facebook.ads.NativeAd;

public class AmberNativeAd {

    private static final AmberNativeAd INSTANCE = new AmberNativeAd();

    private NativeAd facebookNativeAd;

    private AmberNativeAd() {
    }

    public static AmberNativeAd getInstance() {
        return INSTANCE;
    }

    /** For tests: forgets the loaded ad, so the next manager loads again. */
    public static void reset() {
        INSTANCE.setLoaded(null);
    }

    public synchronized boolean isAdLoad() {
        return facebookNativeAd != null;
    }

    public synchronized NativeAd getFacebookNativeAd() {
        return facebookNativeAd;
    }

    synchronized void setLoaded(NativeAd ad) {
        facebookNativeAd = ad;
    }
}
