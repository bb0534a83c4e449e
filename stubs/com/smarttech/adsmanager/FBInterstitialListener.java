// Stand-in for the ads manager library, which no registry here serves: how an interstitial ended.
package com.smarttech.adsmanager;

public interface FBInterstitialListener {
    void onInterstitialLoaded(String callingTag);

    void onInterstitialError(String callingTag);

    void onInterstitialDismissed(String callingTag);

    void onAdClicked(String callingTag);
}
