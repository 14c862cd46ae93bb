// Stand-in for AppLovin MAX's native ad view (not served): only the hook that the app's TaskRunnable4 (case 4) hands
// on to. No ad of that SDK shows, so there is nothing to do.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdView {
    public static void c(MaxNativeAdView value) {
    }
}
