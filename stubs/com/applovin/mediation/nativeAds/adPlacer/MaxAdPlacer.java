// Stand-in for AppLovin MAX's native ad placer (not served): only the position callback that the app's
// DispatchRunnable (mode 3) hands on to, and the hook
// that TaskRunnable4 (case 2) hands the placer to. No MAX native ad is placed, so there is nothing to do.
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {
    public static void a(MaxAdPlacer placer, int position) {
    }

    public static void c(MaxAdPlacer placer) {
    }
}
