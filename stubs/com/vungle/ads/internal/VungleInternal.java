// Stand-in for Vungle's internal API (not served): only the hook that the app's DispatchRunnable2 (kind 13) hands on to.
// No Vungle SDK runs, so no bid token is made.
package com.vungle.ads.internal;

public class VungleInternal {
    public static void a(com.vungle.ads.BidTokenCallback callback, BidTokenSource source) {
    }
}
