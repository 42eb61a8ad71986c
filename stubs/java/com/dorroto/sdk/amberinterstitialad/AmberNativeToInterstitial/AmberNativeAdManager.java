// Stand-in for the maker's native ad manager
// (com.dorroto.sdk.amberinterstitialad.AmberNativeToInterstitial.AmberNativeAdManager).
// It is a stand-in only: loadAd() puts a fixed test ad into the shared AmberNativeAd and calls
// onAdLoad() before returning; show() shows nothing.
package com.dorroto.sdk.amberinterstitialad.AmberNativeToInterstitial;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.NativeAd;

public class AmberNativeAdManager {

    public static final String TEST_TITLE = "Test ad";
    public static final String TEST_ICON_URL = "https://ads.tracking.example/icon.png";
    public static final String TEST_COVER_URL = "https://ads.tracking.example/cover.png";
    public static final int TEST_COVER_WIDTH = 1200;
    public static final int TEST_COVER_HEIGHT = 627;

    private final AmberNativeEventListener listener;

    public AmberNativeAdManager(Context context, int adType, AmberNativeEventListener listener,
            String placementId) {
        this.listener = listener;
    }

    public void loadAd() {
        NativeAd ad = new NativeAd(
                new NativeAd.Image(TEST_ICON_URL, 128, 128),
                new NativeAd.Image(TEST_COVER_URL, TEST_COVER_WIDTH, TEST_COVER_HEIGHT),
                TEST_TITLE,
                "Test subtitle",
                "Test body text.",
                "Install",
                "Test social context");
        AmberNativeAd.getInstance().setLoaded(ad);
        if (listener != null) {
            listener.onAdLoad();
        }
    }

    public void show(Activity activity, String message, int value1, int value2) {
    }
}
