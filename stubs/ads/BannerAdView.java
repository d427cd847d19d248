// Stand-in for the ad SDK (an ad service): it loads and shows no ad. The same banner as com.google.android.gms.ads.AdView.
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class BannerAdView extends AdView {
    public BannerAdView(Context context) {
        super(context);
    }
}
