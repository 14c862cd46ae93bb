// Stand-in for Vungle's initializer (not served): only the hook that the app's DispatchRunnable2 (kind 12) hands on to.
// No Vungle SDK starts, so there is nothing to do.
package com.vungle.ads.internal;

public class VungleInitializer {
    public static void c(VungleInitializer initializer, com.vungle.ads.VungleError error) {
    }
}
