package app.core

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

/**
 * MAX's listener of a full-screen ad. [kind] 6: the interstitial of a FullScreenAdWrapper, whose
 * load and show events go to the wrapper's listener, report and impression tracking, as
 * AdCallbackWrapper hands on an AdMob ad's.
 */
class AdTransactionListener(@JvmField val owner: Any, @JvmField val kind: Int) : MaxAdListener {
    private val ad: FullScreenAdWrapper
        get() = owner as FullScreenAdWrapper

    override fun onAdLoaded(maxAd: MaxAd) {
        val item = ad
        item.listener.onAdLoaded(item)
        item.stateTracker.onLoaded(item)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val item = ad
        item.listener.onAdFailedToLoad(item, AdError2(item, error.code, error.message))
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        val item = ad
        item.listener.onImpression(item)
        item.tracker.trackImpression(item)
        item.impressionReporter.report(item)
    }

    override fun onAdHidden(maxAd: MaxAd) {
        val item = ad
        item.closeAd()
        item.listener.onDismissed(item)
    }

    override fun onAdClicked(maxAd: MaxAd) {
        val item = ad
        item.listener.onClicked(item)
        item.tracker.trackClick(item)
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
        val item = ad
        item.listener.onShowFailed(item, AdError2(item, error.code, error.message))
    }
}
