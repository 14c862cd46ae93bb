/*
 * Loads InMobi banner and interstitial ads on behalf of the ad manager and reports the results
 * through it. loadAd first checks that a placement id is set and that the SDK is initialised, and
 * fails through adManager.onAdFailed if not. It then branches on the configured ad type id: 2
 * builds a fixed-size banner in a BannerAdWrapper, 3 builds an interstitial in a
 * FullScreenAdWrapper, and any other id fails. For an ad that was built, the manager is told of
 * the request, the wrapper is registered, and the SDK preload starts.
 */
package app.core

import android.text.TextUtils
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.sdk.InMobiSdk

class InMobiAdController(adManager: AdManager2, adConfig: AdLoadRequest) :
    BaseAdController(adManager, adConfig), AdControllerCallbacks {

    /**
     * addHandler appends each handler here, duplicates included.
     */
    val loadedAds = ArrayList<Any?>()

    override fun addHandler(handler: BiddingSuccessHandler) {
        loadedAds.add(handler)
    }

    override fun loadAd() {
        // A null or empty placement id ends the load at once with a failure.
        if (TextUtils.isEmpty(placementId)) {
            AdLogger.logWarning(AdTypeNames.nameOf(adType) + " " + PlatformNames.nameOf(platformId) + " placementId is null.")
            adManager.onAdFailed(this, AdError2.create(this, "placementId is null"))
            return
        }
        if (!InMobiSdk.isSDKInitialized()) {
            AdLogger.logError(PlatformNames.nameOf(platformId) + " SDK is not initialized", null)
            adManager.onAdFailed(this, AdError2.create(this, "SDK not initialized"))
            return
        }
        if (this.adConfig.adTypeId == 2) {
            val bannerWrapper = BannerAdWrapper(this)
            AdLogger.logDebug("InMobi_Banner_bidding: initAd()")
            AdLogger.logInfo("InMobi_Banner_bidding: placementId = " + bannerWrapper.requestSdkPlacementId)
            // A parsed id of 0 counts as invalid, so the failure is reported, no banner is built
            // here, and the null check below decides whether to go on.
            val sdkPlacementId = PlatformNames.parseId(bannerWrapper.requestSdkPlacementId)
            if (sdkPlacementId == 0L) {
                bannerWrapper.adManager.onAdFailed(bannerWrapper, AdError2.create(bannerWrapper, "InMobi invalid sdkPlacementId " + bannerWrapper.placementId))
            } else {
                bannerWrapper.banner =
                    InMobiBanner(bannerWrapper.appContext, sdkPlacementId).apply {
                        // Fixed 320 x 50 size with auto refresh off; the listener reports back
                        // through the wrapper.
                        setBannerSize(320, 50)
                        setEnableAutoRefresh(false)
                        setListener(BannerAdListener(bannerWrapper))
                    }
            }
            val bannerAd = bannerWrapper.banner
            if (bannerAd != null) {
                // The request is reported and the wrapper registered before the preload starts.
                bannerWrapper.adManager.onAdRequested(bannerWrapper)
                bannerWrapper.viewTracker.register(bannerWrapper)
                bannerAd.getPreloadManager().preload()
            }
        } else if (this.adConfig.adTypeId == 3) {
            val interstitialWrapper = FullScreenAdWrapper(this, 2)
            val interstitialPlacementId = PlatformNames.parseId(interstitialWrapper.requestSdkPlacementId)
            // Same zero-id rule as the banner branch.
            if (interstitialPlacementId == 0L) {
                interstitialWrapper.adManager.onAdFailed(interstitialWrapper, AdError2.create(interstitialWrapper, "InMobi invalid sdkPlacementId " + interstitialWrapper.placementId))
            } else {
                interstitialWrapper.ad = InMobiInterstitial(interstitialWrapper.appContext, interstitialPlacementId, InterstitialListener3(interstitialWrapper))
            }
            if (interstitialWrapper.ad != null) {
                interstitialWrapper.adManager.onAdRequested(interstitialWrapper)
                interstitialWrapper.adCache.register(interstitialWrapper)
                (interstitialWrapper.ad as InMobiInterstitial).getPreloadManager().preload()
            }
        } else {
            // Only type ids 2 and 3 are handled; any other id fails with that id in the message.
            adManager.onAdFailed(this, AdError2.create(this, "Don't support AdTypeId:" + this.adConfig.adTypeId + "."))
        }
    }

    /**
     * Bid outcome notifications take no action in this controller.
     */
    override fun notifyLoss() {
    }

    override fun notifyBid(network: String, price: Double, secondNetwork: String, secondPrice: Double) {
    }

    override fun notifyWin() {
    }

    fun reportEvent(ad: Ad) {
        // Reports only when the ad is AdLoadable and returns request data, passing this
        // controller's ad unit id and two nulls.
        if (ad is AdLoadable) {
            val requestData = (ad as AdLoadable).getRequestData()
            if (requestData != null) {
                requestData.report(adConfig.adUnitId, null, null)
            }
        }
    }
}
