// Stand-in for Google Mobile Ads: SDK start-up. No ad service here, so it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }
}
