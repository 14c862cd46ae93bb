/*
 * Wraps a Facebook RewardedVideoAd whose placement comes from PlacementIdResolver, using the
 * controller's placementId, the optional string s and placementExtra. The constructor creates the
 * ad and a load-config builder with FacebookRewardedVideoListener already attached, so loadAd only
 * adds an optional bid and builds the config. isReady requires the ad to be loaded and not
 * invalidated; destroy releases the SDK ad before the shared resources.
 */
package app.core

import android.app.Activity
import android.text.TextUtils
import com.facebook.ads.RewardedVideoAd

class FbRewardVideoAd(ownerController: BaseAdController, s: String?) : BaseAd(ownerController), AdLoadable {

    val rewardedVideoAd: RewardedVideoAd
    val loadConfigBuilder: RewardedVideoAd.RewardedVideoAdLoadConfigBuilder

    init {
        val context = getAppContext()
        val fbPlacementId: String = PlacementIdResolver.resolve(placementId, s, placementExtra)
        val ad = RewardedVideoAd(context, fbPlacementId)
        rewardedVideoAd = ad
        loadConfigBuilder = ad.buildLoadAdConfig()
        AdLogger.logDebug("FBRewardVideoAd initAd placementId = $placementId")
        loadConfigBuilder.withAdListener(FacebookRewardedVideoListener(this))
    }

    override
    fun isReady(): Boolean {
        val ad = rewardedVideoAd
        return ad.isAdLoaded && !ad.isAdInvalidated()
    }



    override fun getAdContainer(): AdCallbacks {
        return adCallbacks
    }

    override fun destroy() {
        rewardedVideoAd.destroy()
        releaseResources()
    }

    override fun show(activity: Activity) {
        rewardedVideoAd.show()
    }

    fun loadAd(s: String?) {
        val isEmpty = TextUtils.isEmpty(s)
        val loadAdConfigBuilder = loadConfigBuilder
        // A null or empty bid leaves the builder without withBid, so the ad is requested without a
        // bid.
        if (!isEmpty) {
            loadAdConfigBuilder.withBid(s)
        }

        val adRequestTokenReporter = loadListener
        adRequestTokenReporter.onAdRequest(this)

        BiddingAnalytics.reportBidWin(this)
        rewardedVideoAd.loadAd(loadAdConfigBuilder.build())
        adCallbacks.onLoadStart(this)
    }


}
