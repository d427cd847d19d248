// Stand-in for the ad SDK (an ad service): it loads and shows no ad.
package ads;

import android.content.Context;

public class BannerSize {
    public static BannerSize forWidth(Context context, int width) {
        return new BannerSize();
    }
}
