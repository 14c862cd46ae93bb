/*
 * Takes the result of an app-open ad load and passes it to the controller. On success it wires the
 * show and paid-event callbacks, stores the ad, and then notifies the listener and the state
 * tracker. On failure it reports a wrapped error.
 */
package app.core

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAdCallback(private val ad: AppOpenAdController) :
    AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(loadedAd: com.google.android.gms.ads.appopen.AppOpenAd) {
        // Both callbacks share the adLoadHandled flag, so only the first result counts and any
        // later one is ignored.
        if (ad.adLoadHandled) return
        ad.adLoadHandled = true
        loadedAd.fullScreenContentCallback = ad.showCallback
        loadedAd.setOnPaidEventListener(
            PaidEventHandler(
                ad
            )
        )
        ad.appOpenAd = loadedAd
        ad.listener.onAdLoaded(ad)
        ad.stateTracker.onLoaded(ad)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        if (ad.adLoadHandled) return
        ad.adLoadHandled = true
        ad.listener.onAdFailedToLoad(ad, AdError2(ad, error.code, error.message))
    }

}
