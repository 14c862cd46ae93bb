/*
 * Ad controller that also takes part in bidding. loadAd checks the placement id, the activity and
 * the ad type, and reports each failure through adCallbacks.onLoadFailed. If all checks pass, it
 * queues a load task on the provider's init queue. notifyWin and notifyLoss need bidId and
 * bidResult to be set and act only on their first call. They look up the notifier for bidId, fill
 * the auction placeholders in the win or loss URL, and run a notify task on Siren's executor.
 */
package app.core

import android.text.TextUtils
import com.lanbelor.ads.AmberAdSdk
import java.util.ArrayList

class UnityBidAd(
    adManager: AdManager,
    adData: AdConfig
): BaseAdController(adManager, adData), BiddingProvider {

    var bidListeners: ArrayList<BidListener> = ArrayList()
    var bidResponse: DefaultListener? = null
    var bidResult: LocationLookupResult? = null
    var bidId: String? = null
    @Volatile var bidRequested = false
    @Volatile var winNotified = false
    @Volatile var lossNotified = false

    override fun addListener(listener: BidListener) {
        bidListeners.add(listener)
    }

    override fun loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            val errorMsg = AdTypeNames.nameOf(adType) + " " + MiscUtils2.platformName(platformId) + " placementId is null."
            AdLogger.logWarning(errorMsg)
            adCallbacks.onLoadFailed(this, AdError2.create(this, "placementId is null"))
            return
        }
        val mActivity = adManager.activity
        if (mActivity == null) {
            adCallbacks.onLoadFailed(this, AdError2.create(this, "activity is null"))
            return
        }
        // Only type id 3 is accepted. Any other id fails the load with that id in the message.
        if (adData.typeId !in ListUtils.singleton(3)) {
            adCallbacks.onLoadFailed(this, AdError2.create(this, "Don't support AdTypeId:${adData.typeId}."))
            return
        }

        val callback = IndexedCallback(this, 29)
        val provider = AmberAdSdk.getInstance().adPlatformCreators[50033] as UnityAdProvider
        val task = PendingLoadTask(callback, this, 1)
        // The enqueue holds the provider's monitor, so it is serialized with other code that locks
        // the same provider.
        synchronized(provider) {
            UnityAdProvider.initQueue.enqueue(task)
        }
    }

    override fun notifyLoss() {
        // These null checks come before the flag, so a call made before the bid is recorded does
        // not use up the single notification.
        val bidId = bidId ?: return
        val bidResult = bidResult ?: return
        if (lossNotified) return
        lossNotified = true

        bidResponse?.let(Bids@
            fun(bidResponse: DefaultListener) {
                val loserBid = bidResult.price
                // If no notifier exists for this bid id, the call is logged with a stack trace and
                // ends.
                val wb = (bidResponse.notifiers as Map<*, *>)[bidId] as BidNotifier?
                if (wb == null) {
                    BidLog.error("UnityBidder", "Unity Bidder did not get to initialize notifier", Throwable())
                    return
                }

                val bidder = wb.bid
                // The price is divided by 100.0 before insertion, so a price of 250 becomes 2.5. A
                // missing bid or loss URL yields an empty string, which ends the call.
                val urlString = bidder?.lossUrl?.let { bid ->
                    bid.replace("\${AUCTION_ID}", bidder.auctionId)
                        .replace("\${AUCTION_LOSS}", 102.toString())
                        .replace("\${AUCTION_PRICE}", (loserBid / 100.0).toString())
                } ?: ""

                if (TextUtils.isEmpty(urlString)) return
                Siren.executor.execute(NotifyUrlTask(wb, urlString, 1))
            }
        )
    }

    override fun notifyWin() {
        val bidId = bidId ?: return
        val bidResult = bidResult ?: return
        if (winNotified) return
        winNotified = true

        bidResponse?.let(Bids@
            fun(bidResponse: DefaultListener) {
                val clearingPrice = bidResult.price
                val wb = (bidResponse.notifiers as Map<*, *>)[bidId] as BidNotifier?
                if (wb == null) {
                    BidLog.error("UnityBidder", "Unity Bidder did not get to initialize notifier", Throwable())
                    return
                }

                val bidder = wb.bid
                // Same substitution as the loss path, but without a loss code. For example, a
                // clearing price of 150 fills ${AUCTION_PRICE} with 1.5.
                val urlString = bidder?.winUrl?.let { domain ->
                    domain.replace("\${AUCTION_ID}", bidder.auctionId)
                        .replace("\${AUCTION_PRICE}", (clearingPrice / 100.0).toString())
                } ?: ""

                if (TextUtils.isEmpty(urlString)) return
                Siren.executor.execute(NotifyUrlTask(wb, urlString, 2))
            }
        )
    }

    override fun onBidResponse(bidId: String, minBid: Double, currency: String, buyerCrv: Double) {

    }
}
