// Stand-in for Unity Ads' show operation (not served): only the hook that the app's TaskRunnable4 (case 21) hands
// on to. No ad of that SDK shows, so there is nothing to do.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public static void a(ShowOperationState value) {
    }

    /** The hooks DispatchRunnable2 (kinds 4 and 5) hands on to. */
    public static void b(ShowOperationState value, String placementId) {
    }

    public static void d(ShowOperationState value, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState state) {
    }
}
