// Stand-in for the ad SDK (an ad service): it loads and shows no ad. Every load fails, so no ad is ever shown.
package fullscreen;

import android.app.Activity;
import android.content.Context;

import ads.AdLoadRequest;
import ads.FullScreenCallback;
import ads.LoadError;

public abstract class FullScreenAd {
    public static void load(Context context, String adUnitId, AdLoadRequest request, FullScreenAdLoadCallback callback) {
        callback.onLoadFailed(new LoadError());
    }

    public abstract void show(Activity activity);

    public abstract void setCallback(FullScreenCallback callback);
}
