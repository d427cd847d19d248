// Stand-in for the ad SDK (an ad service): it loads and shows no ad. This is its initialization listener.
package r1;

public interface c_2 {
    void a(b_2 initializationStatus);
}
