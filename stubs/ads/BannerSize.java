// Stand-in for the ad SDK (an ad service): it loads and shows no ad.
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public class BannerSize extends AdSize {
    public static BannerSize forWidth(Context context, int width) {
        return new BannerSize();
    }
}
