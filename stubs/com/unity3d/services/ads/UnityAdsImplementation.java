// Stand-in for Unity Ads' implementation (not served): only the hook that the app's TaskRunnable4
// (case 25) hands a token listener to. No Unity ad loads, so no token is asked for.
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsTokenListener;

public class UnityAdsImplementation {
    public static void a(IUnityAdsTokenListener listener) {
    }
}
