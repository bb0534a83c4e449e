// Stand-in for the ads manager library, which no registry here serves. No ad can be had: every load
// fails, reported to the listener later on the main looper, and nothing is ever shown.
package com.smarttech.adsmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FBInterstitialManager {
    private final FBInterstitialListener listener;
    private final String tag;

    public FBInterstitialManager(Context context, FBInterstitialListener listener) {
        this(context, listener, null);
    }

    public FBInterstitialManager(Context context, FBInterstitialListener listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    public void loadInterstitial(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialError(tag));
    }

    /** Returns whether an ad was shown. */
    public boolean showInterstial(String callingTag) {
        return false;
    }
}
