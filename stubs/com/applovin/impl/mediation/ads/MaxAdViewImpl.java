// Stand-in for AppLovin MAX's ad view (not served): only the hook that the app's TaskRunnable4 (case 3) hands
// on to. No ad of that SDK shows, so there is nothing to do.
package com.applovin.impl.mediation.ads;

public class MaxAdViewImpl {
    public static void i(MaxAdViewImpl value) {
    }
}
