/*
 * Passes the Unity Ads show callbacks for one UnityAd on to the ad's event listener and click
 * reporter. Clicks and completion are only relayed, and a failure becomes an AdError. When a show
 * starts, a bid ad that is not yet marked ready gets its auction notify URL filled in and queued
 * on a shared executor. Only after that is the impression reported, the provider's stored
 * callbacks cleared and the owner released. owner.bidAd must be a UnityBidAd, or show start
 * throws.
 */
package app.core

import android.text.TextUtils
import com.lanbelor.ads.AmberAdSdk
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class UnityShowListener(private val owner: UnityAd) : IUnityAdsShowListener {
    override fun onUnityAdsShowClick(placementId: String) {
        owner.eventListener.onAdClicked(owner)
        // The listener hears of the click before the click reporter does.
        owner.clickReporter.report(owner)
    }

    override fun onUnityAdsShowComplete(
        placementId: String,
        state: UnityAds.UnityAdsShowCompletionState
    ) {
        owner.eventListener.onAdComplete(owner)
    }

    override fun onUnityAdsShowFailure(
        placementId: String,
        error: UnityAds.UnityAdsShowError,
        message: String
    ) {
        // The error text joins placement and message, so "video" and "timeout" give "video
        // timeout".
        owner.eventListener.onAdFailed(owner, AdError.create(owner, "$placementId $message"))
    }

    override fun onUnityAdsShowStart(placementId: String) {
        owner.eventListener.onAdStart(owner)

        // Notify the bidder of the won auction once per bid
        val bidAd = owner.bidAd as UnityBidAd
        val bidId = bidAd.bidId
        if (bidId != null) {
            val bidResult = bidAd.bidResult
            // Setting ready before anything is queued is what stops a repeated show start from
            // sending again.
            if (bidResult != null && !bidAd.ready) {
                bidAd.ready = true
                val response = bidAd.bidResponse
                if (response != null) {
                    val price = bidResult.price.toDouble()
                    val entry = response.entries.get(bidId)
                    if (entry != null) {
                        val auction = entry.result
                        val url = auction?.notifyUrl
                        val replaced = if (auction != null && url != null) {
                            var s = url.replace(
                                "\${AUCTION_ID}",
                                auction.auctionId
                            )
                            // The price is divided by 100.0 before substitution, so a bidResult
                            // price of 250 becomes "2.5".
                            s = s.replace("\${AUCTION_PRICE}", (price / 100.0).toString())
                            s
                        } else {
                            ""
                        }

                        // The URL is empty when the auction or its notifyUrl is missing, and then
                        // nothing is queued.
                        if (!TextUtils.isEmpty(replaced)) {
                            NotifyExecutors.executor.execute(
                                NotifyRunnable(entry, replaced, 0)
                            )
                        }
                    } else {
                        // A fresh Throwable is logged only to record the call stack when no entry
                        // exists for bidId.
                        AdLogger.warn(
                            "UnityBidder",
                            "Unity Bidder did not get to initialize notifier",
                            Throwable()
                        )
                    }
                }
            }
        }

        owner.clickReporter.reportShown(owner)

        // The provider comes from the SDK's platform creator registry and is cast without
        // checking.
        val provider = AmberAdSdk.getInstance()
            .getAdPlatformCreators()
            .get(50033) as UnityAdProvider

        // Both stored callbacks are cleared while holding the provider lock and then the holder
        // lock.
        synchronized(provider) {
            val state = UnityAdProvider.callbackHolder
            synchronized(state) {
                state.pendingCallback = null
                state.setCallback(null)
            }
        }

        ImpressionTracker.instance.track(owner)
        // The owner is released last, after the impression tracker has used it.
        Delay.release(owner)
    }
}
