// Stand-in for Unity Ads' banner container (not served): only the hook that the app's TaskRunnable4 (case 17) hands
// on to. No ad of that SDK shows, so there is nothing to do.
package com.unity3d.services.banners.view;

public class ScarBannerContainer {
    public static void a(ScarBannerContainer value) {
    }
}
