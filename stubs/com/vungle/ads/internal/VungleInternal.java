// Stand-in for Vungle's internal API (not served): the hooks that the app's DispatchRunnable2 (kind 13) and
// MultiTaskCallable (its last task) hand on to.
// No Vungle SDK runs, so no bid token is made.
package com.vungle.ads.internal;

public class VungleInternal {
    public static void a(com.vungle.ads.BidTokenCallback callback, BidTokenSource source) {
    }

    /** The bid token the lazily made encoder gives: none without the SDK. */
    public static String b(kotlin.Lazy<?> encoder) {
        return null;
    }
}
