// Stand-in for the ads manager library, which no registry here serves: no banner can be had, so
// the container stays empty.
package com.smarttech.adsmanager;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;

public class FBAdsBannerManager {
    public FBAdsBannerManager(Context context, ViewGroup container, String placementId, AdSize size) {
    }

    public void loadBanner(String placementId) {
    }
}
