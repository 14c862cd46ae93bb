// Stand-in for a Unity Ads SDK class (not served): only what the app's RunnableAdapter hands on to.
// No Unity Ads SDK runs here, so the hooks have nothing to do.
package com.unity3d.services.ads.gmascar.managers;

import com.unity3d.services.ads.gmascar.models.BiddingSignals;

public class BiddingBaseManager {
    public static void a(BiddingBaseManager manager, BiddingSignals signals) {
    }

    public static void b(BiddingBaseManager manager, String token) {
    }
}
