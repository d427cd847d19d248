// Stand-in for the ad SDK (an ad service): it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /**
     * Width is ignored here, unlike the SDK.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
