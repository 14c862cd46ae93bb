// Stand-in for an AppLovin native-ad class (not served): only the hook that the app's DispatchRunnable2 (kind 23) hands on to.
// No ad of that SDK shows, so there is nothing to do.
package com.applovin.impl.sdk.nativeAd;

public class b {
    public static void e(b target, AppLovinNativeAdImpl ad) {
    }
}
