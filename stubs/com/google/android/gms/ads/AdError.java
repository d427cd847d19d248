// Stand-in for the ad SDK (an ad service): it loads and shows no ad.
package com.google.android.gms.ads;

public class AdError {
}
