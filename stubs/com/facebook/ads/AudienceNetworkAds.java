// Stand-in for the ad SDK, which no registry here serves: it starts nothing and shows no ads.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
