/*
 * Passes each Unity Ads show callback for an interstitial to its owner's adListener, logging it
 * with the placement id. The owner is passed as the ad.
 */
package app.core;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class UnityShowListener2 implements IUnityAdsShowListener
{
    public final UnityInterstitial owner;

    public UnityShowListener2(UnityInterstitial owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onUnityAdsShowClick(String placementId)
    {
        AdLogger.logDebug("UnityInterstitialAdonUnityAdsShowClick：" + placementId);

        this.owner.adListener.onClicked(this.owner);
    }

    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state)
    {
        AdLogger.logDebug("UnityInterstitialAdonUnityAdsShowComplete：" + placementId);

        this.owner.adListener.onCompleted(this.owner);
    }

    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message)
    {
        AdLogger.logDebug("UnityInterstitialAdonUnityAdsShowFailure：" + placementId + " " + message);

        // The failure message combines the placement id and Unity's message, for example "p1
        // timeout".
        this.owner.adListener.onShowFailed(this.owner, AdError2.fromMessage(this.owner, placementId + " " + message));
    }

    @Override
    public final void onUnityAdsShowStart(String placementId)
    {
        AdLogger.logDebug("UnityInterstitialAdonUnityAdsShowStart：" + placementId);

        this.owner.adListener.onShown(this.owner);
    }
}
