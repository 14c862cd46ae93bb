/*
 * Loads one AppLovin ad per call. It picks a wrapper by the config's type ID (1 native, 2 banner,
 * 3 interstitial, 4 rewarded) and by whether the registered AppLovin adapter uses MAX mediation.
 * Each wrapper is added to its tracker, and MAX wrappers to their view tracker, before its load
 * call is made. Failures found before loading go to callback.onError. When eCpm is set,
 * getAdjustedEcpm scales it by a dynamic bid factor, and the result is passed as an extra
 * parameter to app-open ads.
 */
package app.core

import android.text.TextUtils
import com.applovin.adview.AppLovinAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.lanbelor.ads.AmberAdSdk

class ApplovinController(adManager: AdManager2, adConfig: AdConfig) :
    BaseAdController(adManager, adConfig), AdControllerCallbacks {
    /**
     * Bid value that getAdjustedEcpm scales; while it is null, no eCPM extra parameter is set on
     * app-open ads.
     */
    var eCpm: Double? = null
    /**
     * Handlers passed to addListener, kept in insertion order with duplicates allowed.
     */
    val listeners = ArrayList<BiddingSuccessHandler>()
    override fun addListener(listener: BiddingSuccessHandler) {
        listeners.add(listener)
    }

    override fun loadAd() {
        // A null or empty placement ID fails before any SDK object is created.
        if (TextUtils.isEmpty(mSdkPlacementId)) {
            AdLogger.logWarning("${AdTypeNames.nameOf(adType)} ${MiscUtils2.platformName(platformId)} placementId is null.")
            callback.onError(this, AdError2.create(this, "placementId is null"))
            return
        }
        // 50027 is the AppLovin platform creator registered in the SDK
        val isMax = (AmberAdSdk.getInstance().adPlatformCreators[50027] as AppLovinAdAdapter).maxMediation
        // MAX formats need the manager's activity, so without one the load fails here; the non-MAX
        // path does not check for it.
        if (isMax && adManager.activity == null) {
            callback.onError(this, AdError2.create(this, "activity is null"))
            return
        }
        val config = adConfig
        val adTypeId = config.typeId
        // Type IDs other than 1 to 4 reach the else branch and fail with an error that names the
        // ID.
        when (adTypeId) {
            // banner
            2 -> if (isMax) {
                ApplovinBannerAd(this).apply {
                    tracker.addListener(this)
                    viewTracker.registerListener(this)
                    adView2.loadAd()
                }
            } else {
                BannerAdHolder(this).apply {
                    tracker.addListener(this)
                    (this.adView3 as AppLovinAdView).loadNextAd()
                }
            }
            // native
            1 -> if (isMax) {
                ApplovinNativeAd(this).apply {
                    tracker.addListener(this)
                    loader?.loadAd()
                }
            } else {
                callback.onError(this, AdError2.create(this, "Don't support Non MAX Native Ad:$adTypeId."))
            }
            // interstitial
            3 -> if (isMax) {
                val opt = config.options
                // With the avoid-reuse option, a MaxAppOpenAd on this ad unit is built and given
                // the adjusted eCPM before loading; otherwise the wrapper's own MaxInterstitialAd
                // is loaded.
                if (opt != null && opt.isAvoidToReuse) {
                    FullScreenAdWrapper(this, 1).apply {
                        val listener = AdListenerBridge(this, 5)
                        val appOpenAd = MaxAppOpenAd(adUnitId, context)
                        appOpenAd.setListener(listener)
                        ad = appOpenAd
                        // This is null when eCpm was never set, and then no extra parameter is
                        // added.
                        val bid = (owner as ApplovinController).getAdjustedEcpm()
                        if (bid != null) {
                            val doubleValue = bid.toDouble()
                            appOpenAd.setExtraParameter("jC7Fp", doubleValue.toString())
                            AdLogger.logConfig(
                                String.format("ApplovinDynamicBid---> OpenAd set eCPM: %f", doubleValue),
                                null
                            )
                        }
                        tracker.addListener(this)
                        viewTracker.registerListener(this)
                        appOpenAd.loadAd()
                    }
                } else {
                    FullScreenAdWrapper(this).apply {
                        tracker.addListener(this)
                        viewTracker.registerListener(this)
                        (ad as MaxInterstitialAd).loadAd()
                    }
                }
            } else {
                InterstitialAdLoader(this).apply {
                    this.tracker.addListener(this)
                    AppLovinSdk.getInstance(context).adService.loadNextAd(AppLovinAdSize.INTERSTITIAL, placement)
                }
            }
            // rewarded
            4 -> if (isMax) {
                // The rewarded ad is fetched per ad unit with the manager's activity. Since
                // rewardedAd is nullable, setListener and loadAd are skipped if it is null.
                RewardedAdWrapper2(this).apply {
                    rewardedAd = MaxRewardedAd.getInstance(adUnitId, (owner as AbstractAdAdapter).adManager.activity)
                    rewardedAd?.setListener(RewardedAdListener(this))
                    tracker.addListener(this)
                    viewTracker.registerListener(this)
                    rewardedAd?.loadAd()
                }
            } else {
                // The non-MAX rewarded path preloads the incentivized ad and hands it the
                // controller's own load listener.
                val loader6 = RewardedAdController(this)
                loader6.tracker.addListener(loader6)
                loader6.incentivizedAd.preload(loader6.adLoadListener)
            }
            else -> callback.onError(this, AdError2.create(this, "Don't support AdTypeId:$adTypeId."))
        }
    }

    /**
     * Win and loss notifications are only logged; no bid state changes in this class.
     */
    override fun notifyLoss() {
        AdLogger.logConfig("ApplovinControler -> notifyLoss", null)
    }

    override fun notifyWin() {
        AdLogger.logConfig("ApplovinControler -> notifyWin", null)
    }

    override fun notifyWinLossPlacement(p0: String?, p1: Double, p2: String?, p3: Double) {
        AdLogger.logConfig("ApplovinControler -> notifyWinLossPlacement", null)
    }
    /**
     * Looks up a factor by placement ID first. If there is none, it uses a per-type default key
     * (native 1, banner 2, interstitial 3), falling back to 0.9 when that key is also missing; any
     * other type uses 1.0 directly. Example: eCpm 2.0 on a banner with neither its placement nor
     * default_banner stored gives 2.0 × 0.9 = 1.8.
     */
    fun getAdjustedEcpm(): Double? {
        // refreshFactors is called before every lookup, so each call reads the current map.
        DynamicBidFactors.refreshFactors()
        val factor = DynamicBidFactors.factors[mSdkPlacementId]
            ?: when(adType) {
                1 -> DynamicBidFactors.factors["default_native"]
                2 -> DynamicBidFactors.factors["default_banner"]
                3 -> DynamicBidFactors.factors["default_inter"]
                else -> 1.0
            } ?: 0.9

        AdLogger.logInfo("DynamicBidFactor ==> get factor $factor for placement \"$mSdkPlacementId\"")

        // The result is null when no eCpm is recorded, even though the factor was still looked up
        // and logged.
        return eCpm?.let { it * factor }
    }
}
