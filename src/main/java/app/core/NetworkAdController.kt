package app.core

import android.app.Activity
import android.text.TextUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The step controller the platform creators make (in AdRequestLoader's place): it loads the
 * step's full-screen ad through its network's SDK and shows it. [network] picks the network as
 * AdRequestLoader's does: 0 Google Mobile Ads; 4 is AppLovin MAX (ApplovinController's). The
 * other networks' steps fail their load. The interstitial (type 3) is the format this app
 * shows; any other type fails its load ("Don't support AdTypeId"), as AdRequestLoader does for the
 * types a network lacks.
 *
 * AdRequestLoader.kt and the per-network controllers of the first commit come from several
 * versions of the SDK whose members disagree; they stay out of the build.
 */
open class NetworkAdController(adManager: AdManager, adConfig: AdConfig, @JvmField val network: Int) :
    BaseAdController(adManager, adConfig), AdDataHolder {

    private var interstitialAd: InterstitialAd? = null
    private var maxAd: MaxInterstitialAd? = null

    override fun getNetworkInfo(): AdNetworkInfo = tracker

    override fun loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            AdLogger.logWarning("${AdTypeNames.nameOf(adType)} ${PlatformNames.nameOf(platformId)} placementId is null.")
            loadListener.onAdLoadFailure(this, AdError2.create(this, "placementId is null"))
            return
        }
        if (adConfig.adType != 3) {
            loadListener.onAdLoadFailure(this, AdError2.create(this, String.format("Don't support AdTypeId:%d.", adConfig.adType)))
            return
        }
        when (network) {
            0 -> loadGoogleInterstitial()
            4 -> loadMaxInterstitial()
            else -> loadListener.onAdLoadFailure(this, AdError2.create(this, "Don't support platform:$platformId."))
        }
    }

    private fun loadGoogleInterstitial() {
        AdLogger.logInfo("AdmobInterstitialAd：placementId = $placementId")
        val request = AdUtils.buildAdRequest(adConfig.adInfo)
        loadListener.onAdRequest(this)
        tracker.requestTime = System.currentTimeMillis()
        InterstitialAd.load(getAppContext(), getRequestSdkPlacementId(), request, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                // The ad's paid value, which the SDK tells at the impression.
                ad.setOnPaidEventListener { value -> AdUtils.reportAdValue(value, this@NetworkAdController) }
                loadListener.onAdLoaded(this@NetworkAdController)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                loadListener.onAdLoadFailure(this@NetworkAdController, AdError2.create(this@NetworkAdController, error.message))
            }
        })
    }

    /**
     * AppLovin MAX's interstitial (it needs the activity), with the step's eCPM times its dynamic
     * bid factor as the bid floor ("jC7Fp"), as ApplovinController sets it.
     */
    private fun loadMaxInterstitial() {
        val activity = adManager.getActivity()
        if (activity == null) {
            loadListener.onAdLoadFailure(this, AdError2.create(this, "activity is null"))
            return
        }
        val ad = MaxInterstitialAd(sdkPlacementId, activity)
        ad.setListener(object : MaxAdListener {
            override fun onAdLoaded(loaded: MaxAd) {
                maxAd = ad
                loadListener.onAdLoaded(this@NetworkAdController)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                loadListener.onAdLoadFailure(this@NetworkAdController, AdError2.create(this@NetworkAdController, error.message))
            }

            override fun onAdDisplayed(shown: MaxAd) {
                onShown()
                onImpression()
            }

            override fun onAdHidden(shown: MaxAd) = onDismissed()

            override fun onAdClicked(shown: MaxAd) = onClicked()

            override fun onAdDisplayFailed(shown: MaxAd, error: MaxError) = onShowFailed(error.message)
        })
        if (rawEcpm > 0) {
            val bid = rawEcpm * ecpmFactor
            ad.setExtraParameter("jC7Fp", bid.toString())
            AdLogger.logConfig(String.format("ApplovinDynamicBid---> Interstitial set eCPM: %f", bid), null)
        }
        loadListener.onAdRequest(this)
        ad.loadAd()
    }

    override val isAdLoaded: Boolean
        get() = interstitialAd != null || maxAd != null

    override fun show(activity: Activity) {
        maxAd?.let {
            maxAd = null
            it.showAd()
            return
        }
        val ad = interstitialAd
        if (ad == null) {
            showListener?.onShowResult(this, false)
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() = onShown()

            override fun onAdImpression() = onImpression()

            override fun onAdClicked() = onClicked()

            override fun onAdDismissedFullScreenContent() = onDismissed()

            override fun onAdFailedToShowFullScreenContent(error: AdError) = onShowFailed(error.message)
        }
        ad.show(activity)
    }

    /*
     * A show's events: the caller's listener, then the SDK's reporters (AdEventReporter: variant 0
     * reports the event, action 2 = the ad's own events).
     */

    fun onShown() {
        shown = true
        showListener?.onShowResult(this, true)
    }

    fun onImpression() {
        AdEventReporter(2, 0).onImpression(this)
        showListener?.onImpression(this)
    }

    fun onClicked() {
        AdEventReporter(2, 0).onClick(this)
        showListener?.onClick(this)
    }

    fun onDismissed() {
        AdEventReporter(2, 0).onDismiss(this)
        showListener?.onClosed(this)
        destroy()
    }

    fun onShowFailed(message: String) {
        AdEventReporter(2, 0).onImpressionFailed(this, AdError2.create(this, message))
        showListener?.onShowResult(this, false)
    }

    override fun destroy() {
        interstitialAd = null
        maxAd = null
    }
}

/** Ad Manager's steps (50044): Google Mobile Ads' interstitial, as AdMob's. */
class AdLoader4(adManager: AdManager, adConfig: AdConfig, network: Int) : NetworkAdController(adManager, adConfig, network) {
    companion object {
        /**
         * Attaches [ad] to [adManager] before its load starts (AdRequestLoader, AppOpenAdController).
         * Every ad of this build already loads for the manager it was made with, and nothing reads
         * another attachment, so there is nothing more to do here.
         */
        @JvmStatic
        fun attach(adManager: AdManager, ad: BaseAdController) {
        }
    }
}
