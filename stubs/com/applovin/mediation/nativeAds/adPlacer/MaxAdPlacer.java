// Stand-in for AppLovin MAX's native ad placer (not served): only the position callback that the app's
// DispatchRunnable (mode 3) hands on to. No MAX native ad is placed, so there is nothing to do.
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {
    public static void a(MaxAdPlacer placer, int position) {
    }
}
