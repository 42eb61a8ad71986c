// Stand-in for the maker's interstitial ad SDK loaded-ad class (com.dorroto.sdk.amberinterstitialad.Ads).
// It is a stand-in only: a plain empty class.
package com.dorroto.sdk.amberinterstitialad;

public class Ads {
}
