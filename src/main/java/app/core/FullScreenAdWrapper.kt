/*
 * Wraps one full-screen ad whose concrete class is picked by adType: 0 is an AppLovin MAX
 * interstitial, 1 a MAX app-open ad, and any other value an InMobi interstitial. The ad is held
 * untyped in ad, and isAdReady, show and destroy2 each cast it back by adType, so adType and the
 * stored object must agree. The controller-based constructor builds the MAX interstitial itself,
 * attaches the transaction listener and passes any adjusted eCPM from the owner as an extra
 * parameter.
 */
package app.core

import android.app.Activity
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.inmobi.ads.InMobiInterstitial
import com.lanbelor.ads.protocol.IDynamicBidExt
import app.core.AdLoadable as AdLifecycle

class FullScreenAdWrapper : AdLoadedNotifier, AdLifecycle {

    /**
     * Fixed at construction; it chooses which cast every method applies to ad.
     */
    val adType: Int
    var ad: Any? = null

    /**
     * Leaves ad null, so an ad matching adType must be stored before the ready, show or destroy
     * paths run for types 0 and 1, whose casts do not accept null.
     */
    constructor(
        adLoader: AdLoader2,
        adType: Int
    ) : super(adLoader) {
        this.adType = adType
    }

    constructor(
        ownerController: AppLovinMaxController,
    ) : super(ownerController) {
        this.adType = 0
        val interstitialAd = MaxInterstitialAd(adUnitId(), activityOrApp())
        ad = interstitialAd
        interstitialAd.setListener(AdTransactionListener(this, 6))
        // The owner must implement IDynamicBidExt for this cast; a null eCPM skips the extra
        // parameter and the log line.
        val eCPM = (owner as IDynamicBidExt).getAdjustedEcpm()
        if (eCPM != null) {
            val doubleValue = eCPM.toDouble()
            interstitialAd.setExtraParameter("jC7Fp", doubleValue.toString())
            AdLogger.log(
                String.format("ApplovinDynamicBid---> InterstitialAd set eCPM: %f", doubleValue),
                null
            )
        }
    }

    override fun isAdReady(): Boolean {
        return when (adType) {
            0 -> (ad as MaxInterstitialAd).isReady
            1 -> (ad as MaxAppOpenAd).isReady
            else -> {
                // Only the InMobi branch accepts a null ad, and then reports not ready.
                val interstitial = ad as InMobiInterstitial?
                interstitial != null && interstitial.isReady
            }
        }
    }

    override fun getTrackListener(): AdCache {
        return when (adType) {
            0 -> mAdTrackListener
            1 -> mAdTrackListener
            else -> mAdTrackListener
        }
    }

    override fun destroy2() {
        when (adType) {
            0 -> {
                (ad as MaxInterstitialAd).destroy()
                closeAd()
            }

            1 -> {
                (ad as MaxAppOpenAd).destroy()
                closeAd()
            }

            else -> {
                // The InMobi ad gets no destroy call here; its reference is only dropped before
                // closeAd.
                if ((ad as InMobiInterstitial?) != null) {
                    ad = null
                }
                closeAd()
            }
        }
    }

    override fun show(activity: Activity) {
        when (adType) {
            0 -> (ad as MaxInterstitialAd).showAd(activity)
            1 -> (ad as MaxAppOpenAd).showAd(adUnitId())
            else -> {
                val interstitial = ad as InMobiInterstitial?
                if (interstitial != null && interstitial.isReady) {
                    (ad as InMobiInterstitial?)?.show()
                }
            }
        }
    }
}
