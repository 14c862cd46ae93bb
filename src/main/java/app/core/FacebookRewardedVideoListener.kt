/*
 * Passes the ad SDK's rewarded-video callbacks for one FbRewardVideoAd to its load listener, show
 * listener and event tracker. Impressions also go to the impression, bidding and delay logging.
 * The owner's loadHandled flag makes load success and load failure exclusive: only the first of
 * them is reported.
 */
package app.core

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAdListener

class FacebookRewardedVideoListener(val owner: FbRewardVideoAd) : RewardedVideoAdListener {

    override fun onAdLoaded(ad: Ad) {
        // The load result is reported only once
        if (!owner.loadHandled) {
            owner.loadHandled = true
            owner.loadListener.onLoaded(owner)
            owner.eventTracker.onLoaded(owner)
        }
    }

    override fun onAdClicked(ad: Ad) {
        owner.showListener.onClicked(owner)
        owner.eventTracker.onClicked(owner)
    }

    override fun onLoggingImpression(ad: Ad) {
        owner.showListener.onImpression(owner)
        owner.eventTracker.onImpression(owner)
        ImpressionTracker.instance.record(owner)
        BiddingAnalytics.onImpression(owner)
        Delay.logImpression(owner)
    }

    override fun onRewardedVideoCompleted() {
        owner.showListener.onCompleted(owner)
    }

    override fun onRewardedVideoClosed() {
        owner.showListener.onClosed(owner)
    }

    /**
     * An error that arrives after the load was reported is dropped. Failures reach only the load
     * listener, not eventTracker.
     */
    override fun onError(ad: Ad?, error: AdError) {
        if (!owner.loadHandled) {
            owner.loadHandled = true
            owner.loadListener.onLoadFailed(owner, AdError2(owner, error.errorCode, error.errorMessage))
        }
    }
}
