// Stand-in for the ad SDK (an ad service): it loads and shows no ad. This is its initialization status.
package r1;

public class b_2 {
}
