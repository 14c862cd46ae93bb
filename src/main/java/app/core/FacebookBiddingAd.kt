/*
 * Runs a bidding ad load: loadAd rejects a missing app id or placement or a banner config through
 * failBidding, otherwise queues an initialisation callback on the ad source registered under
 * 50001. loadWithBid then builds the ad matching adTypeId, tags it with the stored bid data and
 * loads it. setBidInfo supplies the prices computeVirtualPrice blends.
 */
package app.core

import android.text.TextUtils
import com.lanbelor.ads.AmberAdSdk

class FacebookBiddingAd(val adManager: AdManager2, adConfig: AdConfig) : BaseAdController(adManager, adConfig), AdControllerCallbacks {
    /**
     * Shared by notifyWin and notifyLoss; once either sets it, later calls to both do nothing.
     */
    @Volatile
    var notified = false
    var winningBid: WeatherInfo? = null
    var biddingFailed = false
    var bidResponse: WeatherInfo? = null
    var bidId: String? = null
    var currency: String? = null
    val listeners = java.util.ArrayList<BiddingSuccessHandler>()
    /**
     * Both prices start at -1.0, which computeVirtualPrice treats as absent until setBidInfo
     * supplies values.
     */
    var winPrice = -1.0
    var lossPrice = -1.0

    override fun addListener(pc: BiddingSuccessHandler) {
        listeners.add(pc)
    }

    override fun setBidInfo(bidId: String, winPrice: Double, currency: String, lossPrice: Double) {
        this.bidId = bidId
        this.winPrice = winPrice
        this.currency = currency
        this.lossPrice = lossPrice
    }

    override fun loadAd() {
        when {
            TextUtils.isEmpty(appId) -> {
                AdLogger.logWarning("${AdTypeNames.nameOf(adType)} ${MiscUtils2.platformName(platform)} appId is null.")
                failBidding("AppId is null")
            }
            TextUtils.isEmpty(sdkPlacement) -> {
                AdLogger.logWarning("${AdTypeNames.nameOf(adType)} ${MiscUtils2.platformName(platform)} sdkPlacement is null.")
                failBidding("placementId is null")
            }
            (config is BannerAdConfig) -> {
                failBidding("Don't support AdTypeId:" + config.adTypeId + ".")
            }
            else -> {
                val onInitialized = DispatchLambda2(this, 5)
                val creator = AmberAdSdk.getInstance().adPlatformCreators[50001] as FacebookAdSource
                val callback = AdConfigCallback(onInitialized, this)

                // The callback joins the shared pendingInits queue while holding the ad source's
                // monitor.
                synchronized(creator) {
                    FacebookAdSource.pendingInits.enqueue(callback)
                }
            }
        }
    }

    /**
     * Only listeners whose session is active and whose controller is tracked lower their
     * coordinator's pendingCount and recheck completion; the load listener is told of the failure
     * in every case.
     */
    fun failBidding(str: String) {
        listeners.forEach { pc ->
            val session = pc.owner.session as BiddingSession
            if (session.active) {
                if (AppStorage.isTracked(this)) {
                    val coordinator = session.coordinator as BiddingCoordinator?
                    if (coordinator != null) {
                        AppStorage.log("notifyBiddingFailure " + describe() + "," + sdkPlacement + "," + str)
                        coordinator.pendingCount--
                        coordinator.checkComplete()
                    }
                }
            }
        }

        loadListener.onLoadFailure(this, AdError2.create(this, str))
    }

    override fun notifyWin() {
        if (!notified) {
            notified = true
            AdLogger.logInfo("${"FBBidding"} notifyWin")
            TaskExecutor.executor.execute(ReportBidRunnable(this, 0))
        }
    }

    override fun notifyLoss() {
        if (!notified) {
            notified = true
            AdLogger.logInfo("${"FBBidding"} notifyLoss")
            TaskExecutor.executor.execute(ReportBidRunnable(this, 1))
        }
    }

    /**
     * True only for adType 3 with scene "9" or "11" and style 7 or 8; scenes are compared as
     * strings, so scene "9" with style 8 passes while scene "10" fails.
     */
    fun isSupportedPlacement(): Boolean {
        if (adType == 3) {
            val fullSplashPlacements: List<String> =
                ListUtils2.asList(arrayOf(9, 11)).map { it.toString() }
            if (fullSplashPlacements.contains(config.scene)) {
                val list: List<Int> = ListUtils2.asList(arrayOf(7, 8))
                if (list.contains(config.style)) {
                    return true
                }
            }
        }
        return false
    }



    /**
     * Each branch sets loadParams and applies bid config before loading, so trackers already carry
     * the bid data when loading starts; an adTypeId other than 1 to 4 fails the bidding.
     */
    fun loadWithBid(response: WeatherInfo) {
        when (config.adTypeId) {
            1 -> {
                val nativeAd = FacebookNativeAd(this, response.country)
                nativeAd.loadParams = loadParams()
                applyBidConfig(nativeAd)
                nativeAd.loadAdWithBid(response.city)
            }
            2 -> {
                val bannerAd = NativeBannerAdView(this, response.country)
                bannerAd.loadParams = loadParams()
                applyBidConfig(bannerAd)
                val bid = response.city
                AdLogger.logDebug(NativeBannerLog.TAG + " loadAd")
                // Without a bid the builder gets none; loading needs a non-null nativeBannerAd,
                // but the callbacks and stats fire either way.
                if (!TextUtils.isEmpty(bid)) {
                    bannerAd.loadConfigBuilder.withBid(bid)
                }
                bannerAd.adListener.onAdRequested(bannerAd)
                BidReporter.reportBidWin(bannerAd)
                bannerAd.nativeBannerAd?.loadAd(bannerAd.loadConfigBuilder.build())
                bannerAd.statsTracker.onRequested(bannerAd)
            }
            3 -> {
                val interstitialAd = FacebookInterstitialAd(this, response.country)
                interstitialAd.loadParams = loadParams()
                applyBidConfig(interstitialAd)
                interstitialAd.loadAdWithBid(response.city)
            }
            4 -> {
                val rewardAd = FbRewardVideoAd(this, response.country)
                rewardAd.loadParams = loadParams()
                applyBidConfig(rewardAd)
                rewardAd.loadAd(response.city)
            }
            else -> {
                failBidding("Don't support AdTypeId:" + config.adTypeId + ".")
            }
        }
    }

    /**
     * Marks the report info as a bid load and copies placement, bid id and currency into it and
     * into the event tracker; a null report info or tracker is skipped.
     */
    fun applyBidConfig(ad: AdEvents) {
        ad.reportInfo()?.let { l ->
            l.bidMode = true
            l.placementId = config.placementId
            l.bidId = bidId
            l.currency = currency
        }

        (ad as AdLoadable).eventTracker()?.let { l ->
            l.applyBid(config.placementId, bidId, currency)
        }
    }

    /**
     * Examples: win 2.0, loss 1.0 gives (2 + 0.75) / 2 = 1.375; win 2.0 with loss unset gives 1.0;
     * win unset, loss 0.4 gives 0.85; a zero win, or a positive win with zero loss, stays -1.0.
     */
    fun computeVirtualPrice(): Double {
        var virtualPrice = -1.0

        if (winPrice > 0.0 && lossPrice > 0.0) {
            virtualPrice = (winPrice + lossPrice * 0.75) / 2
        } else if (winPrice > 0.0 && lossPrice < 0.0) {
            virtualPrice = winPrice * 0.5
        } else if (winPrice < 0) {
            virtualPrice = if (lossPrice > 0) lossPrice * 2.125 else -1.0
        }

        AdLogger.logInfo("TaiChi_Biding=>mWinPrice:$winPrice,mLossPrice:$lossPrice,virtualPrice:$virtualPrice")
        return virtualPrice
    }
}
