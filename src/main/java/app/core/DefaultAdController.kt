package app.core

import android.app.Activity
import com.lanbelor.ads.avazusdk.base.Ad
import com.lanbelor.ads.avazusdk.base.AdError
import com.lanbelor.ads.avazusdk.base.AdListener
import com.lanbelor.ads.avazusdk.base.BaseAd
import com.lanbelor.ads.avazusdk.interstitial.InterstitialAd

/**
 * The interstitial of a built-in ad step, platform 50017: the SDK's own InterstitialAd, loaded
 * from its ad API with the step's app and placement ids and shown on InterstitialActivity; its
 * listener (called on the main thread) reports to the chain and to the show's listener.
 */
class DefaultAdController(adManager: AdManager, adConfig: AdConfig) : NetworkAdController(adManager, adConfig, 17) {
    private var ad: InterstitialAd? = null

    override fun loadAd() {
        val ad = InterstitialAd(getAppContext(), appId ?: "", getRequestSdkPlacementId())
        this.ad = ad
        ad.setAdListener(object : AdListener {
            override fun onAdRequest(ad: Ad) = loadListener.onAdRequest(this@DefaultAdController)

            override fun onAdLoadSuccess(ad: Ad) = loadListener.onAdLoaded(this@DefaultAdController)

            override fun onAdLoadFailure(ad: Ad, e: AdError) =
                loadListener.onAdLoadFailure(this@DefaultAdController, AdError2(this@DefaultAdController, e.errorCode, e.errorMessage))

            override fun onAdShow(ad: Ad) {
                onShown()
                onImpression()
            }

            override fun onAdClicked(ad: Ad) = onClicked()

            override fun onAdClose(ad: Ad) {
                (ad as BaseAd).destroy()
                onDismissed()
            }
        })
        ad.loadAd()
    }

    override val isAdLoaded: Boolean
        get() = ad?.isLoaded == true

    /** A shown ad is handed over to its screen: it is destroyed at its close, not by [destroy]. */
    override fun show(activity: Activity) {
        if (ad?.show() == true) ad = null else showListener?.onShowResult(this, false)
    }

    override fun destroy() {
        ad?.destroy()
        ad = null
    }
}
