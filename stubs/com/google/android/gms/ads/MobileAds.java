// Stand-in for the ad SDK (an ad service): it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void a(Context context, r1.c_2 listener) {
    }
}
