// Stand-in for Unity Ads' token listener (not served): the value that the app's TaskRunnable4 (case 25)
// hands to UnityAdsImplementation.
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
    void onUnityAdsTokenReady(String token);
}
