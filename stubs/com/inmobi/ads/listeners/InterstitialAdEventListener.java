// Stand-in for InMobi's InterstitialAdEventListener (com.inmobi.ads.listeners, not served): the
// events of an interstitial, each a no-op until overridden.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

public abstract class InterstitialAdEventListener {
    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
    }

    public void onAdDisplayFailed(InMobiInterstitial ad) {
    }

    public void onAdDismissed(InMobiInterstitial ad) {
    }
}
