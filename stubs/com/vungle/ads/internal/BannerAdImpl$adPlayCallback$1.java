// Stand-in for a Vungle SDK class (not served): only what the app's RunnableAdapter hands on to.
// No Vungle SDK runs here, so the hooks have nothing to do.
package com.vungle.ads.internal;

import com.vungle.ads.VungleError;

public class BannerAdImpl$adPlayCallback$1 {
    public static void e(BannerAdImpl ad, VungleError error) {
    }
}
