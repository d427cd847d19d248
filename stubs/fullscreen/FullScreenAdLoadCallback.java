// Stand-in for the ad SDK (an ad service): it loads and shows no ad.
package fullscreen;

import ads.LoadError;

public interface FullScreenAdLoadCallback {
    void onLoadFailed(LoadError error);

    void onLoaded(Object ad);
}
