// Stand-in for the maker's interstitial ad SDK listener (com.dorroto.sdk.amberinterstitialad.AdEventListener).
// It is a stand-in only: the callbacks the app implements.
package com.dorroto.sdk.amberinterstitialad;

public interface AdEventListener {
    void onError();

    void onAdLoaded(Ads ads);

    void onAdClicked();

    void onAdClosed();

    void onAdDisplay();
}
