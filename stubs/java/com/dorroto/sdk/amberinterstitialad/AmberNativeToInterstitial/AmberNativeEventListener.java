// Stand-in for the maker's native ad SDK listener
// (com.dorroto.sdk.amberinterstitialad.AmberNativeToInterstitial.AmberNativeEventListener).
// It is a stand-in only: the callbacks the app implements.
package com.dorroto.sdk.amberinterstitialad.AmberNativeToInterstitial;

public interface AmberNativeEventListener {
    void onAdLoad();

    void onAdError();

    void onAdOpened();

    void onAdClick();

    void onAdDismiss();
}
