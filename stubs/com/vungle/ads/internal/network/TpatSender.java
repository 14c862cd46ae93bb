// Stand-in for Vungle's tracking-URL sender (not served): only the hook that the app's DispatchRunnable2 (kind 7)
// and DeferredTask (state 0) hand on to.
// No Vungle ad shows, so there is nothing to send.
package com.vungle.ads.internal.network;

public class TpatSender {
    public static void a(TpatSender sender, String url) {
    }

    public static void c(TpatSender sender, String url, GenericTpatRequest request, String detail, boolean flag) {
    }
}
