// Stand-in for the maker's interstitial ad manager (com.dorroto.sdk.amberinterstitialad.AmberInterstitialAdManager).
// It is a stand-in only: loadAD() reports a test ad as loaded right away; show() shows nothing.
package com.dorroto.sdk.amberinterstitialad;

import android.content.Context;

public class AmberInterstitialAdManager {

    private final AdEventListener listener;

    public AmberInterstitialAdManager(Context context, int adType, AdEventListener listener,
            String placementId, boolean flag) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onAdLoaded(new Ads());
        }
    }

    public void show() {
    }
}
