// Stand-in for the ad SDK (an ad service): it loads and shows no ad.
package ads;

import android.content.Context;
import android.view.View;

public class BannerAdView extends View {
    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdLoadRequest request) {
    }
}
