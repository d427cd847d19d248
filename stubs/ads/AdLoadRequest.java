// Stand-in for the ad SDK (an ad service): it loads and shows no ad.
package ads;

import com.google.android.gms.ads.AdRequest;

public class AdLoadRequest extends AdRequest {
    public static class Builder {
        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
