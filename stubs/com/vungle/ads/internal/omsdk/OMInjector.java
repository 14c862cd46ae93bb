// Stand-in for Vungle's measurement injector (not served): only the hook that the app's TaskRunnable4 (case 9) hands
// on to. No ad of that SDK shows, so there is nothing to do.
package com.vungle.ads.internal.omsdk;

public class OMInjector {
    public static void a(OMInjector value) {
    }
}
