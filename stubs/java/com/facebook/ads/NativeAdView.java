// Stand-in for the Facebook Audience Network SDK: renders a loaded native ad into a view.
// No ad ever loads here, so rendering always fails.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type { HEIGHT_120, HEIGHT_300 }

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd ad, Type type) {
        // isAdLoaded() is always false in this stand-in, so there is never anything to render.
        throw new IllegalStateException("Native ad is not loaded: "
                + (ad == null ? null : ad.getId()));
    }
}
