// Stand-in for the ad SDK (an ad service): it loads and shows no ad.
package ads;

public interface FullScreenCallback {
    void onDismissed();

    void onShowFailed(ShowError error);
}
